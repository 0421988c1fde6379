/*
 * Covers the task layer: SyncTask running a SyncJob and answering its result block, including
 * nested and repeated calls from a worker thread and reuse of one task, and the thread pool
 * keeping separate result queues for jobs that share a key. Worker-thread cases finish on a
 * CountDownLatch, and the synchronized steps list records callbacks in the order they arrive.
 */
package com.ctrip.pay.framework;

import com.ctrip.pay.PayHost;
import com.ctrip.pay.framework.base.ResponseData;
import com.ctrip.pay.framework.task.ASyncExcute;
import com.ctrip.pay.framework.task.CtripThreadPool;
import com.ctrip.pay.framework.task.SyncJob;
import com.ctrip.pay.framework.task.SyncTask;
import com.ctrip.pay.framework.task.WorkJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolTest {

    @Test
    public void jobStartedInsideAJobRunsWhileTheOuterWaits() throws Exception {
        final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
        // The outer call runs on a plain thread, so the test thread only waits on the latch, at
        // most 10 seconds.
        new Thread() {
            @Override
            public void run() {
                new SyncTask(new SyncJob(new ASyncExcute() {
                    @Override
                    public void excute(Object arg) {
                        // Started from inside the outer job; the expected order shows the inner
                        // job and its callback completing before the outer job goes on, with the
                        // outer callback last.
                        new SyncTask(new SyncJob(new ASyncExcute() {
                            @Override
                            public void excute(Object arg) {
                                steps.add("inner");
                            }
                        })).excuteSync(record(steps, "inner done", null));
                        steps.add("outer");
                    }
                })).excuteSync(record(steps, "outer done", done));
            }
        }.start();

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("inner", "inner done true", "outer", "outer done true"), steps);
    }

    @Test
    public void secondSyncCallOnAWorkerThreadIsAnsweredToo() throws Exception {
        final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
        new Thread() {
            @Override
            public void run() {
                // A SyncJob with a null action still finishes and answers success, and a second
                // call on the same thread must also get its callback.
                new SyncTask(new SyncJob(null)).excuteSync(record(steps, "first", null));
                new SyncTask(new SyncJob(null)).excuteSync(record(steps, "second", done));
            }
        }.start();

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("first true", "second true"), steps);
    }

    @Test
    public void taskRunAgainAnswersTheNewCallback() throws Exception {
        final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
        // One task run twice; each run must answer the callback passed to that run.
        SyncTask task = new SyncTask(new SyncJob(null));
        task.excuteSync(record(steps, "first", null));
        // has returns null until the list reaches the count, so waitFor keeps polling until that
        // callback has arrived.
        PayHost.waitFor(has(steps, 1));
        task.excuteSync(record(steps, "second", null));
        PayHost.waitFor(has(steps, 2));

        assertEquals(Arrays.asList("first true", "second true"), steps);
    }

    @Test
    public void jobsUnderOneKeyKeepTheirOwnResults() throws Exception {
        CtripThreadPool pool = CtripThreadPool.getInstance();
        // Both jobs start with key "same" and FixedJob leaves generateKey empty, so the differing
        // keys after joinTask show the pool itself makes the second key unique.
        WorkJob first = new FixedJob("same", 1);
        WorkJob second = new FixedJob("same", 2);
        pool.joinTask(first);
        pool.joinTask(second);

        assertNotEquals(first.mKey, second.mKey);
        // Each queue holds only its own job's result, and poll waits up to 5 seconds for it.
        assertEquals(1, pool.getResultQueue(first.mKey).poll(5, TimeUnit.SECONDS).reponseCode);
        assertEquals(2, pool.getResultQueue(second.mKey).poll(5, TimeUnit.SECONDS).reponseCode);
        // finishTask drops the queue for that key, so a later lookup returns null.
        pool.finishTask(first.mKey);
        assertNull(pool.getResultQueue(first.mKey));
    }

    private static CTPAdapterResultBlock record(final List<String> steps, final String name, final CountDownLatch done) {
        return new CTPAdapterResultBlock() {
            @Override
            public void result(boolean success, ResponseData response) {
                steps.add(name + " " + success);
                if (done != null) {
                    done.countDown();
                }
            }
        };
    }

    private static Supplier<Boolean> has(final List<String> steps, final int count) {
        return new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                // Null rather than FALSE, because waitFor waits for a non-null value.
                return steps.size() >= count ? Boolean.TRUE : null;
            }
        };
    }

    private static class FixedJob extends WorkJob {
        private final int code;

        /**
         * mKey is set directly, and the empty generateKey leaves it unchanged.
         */
        FixedJob(String key, int code) {
            this.mKey = key;
            this.code = code;
        }

        @Override
        public void generateKey() {
        }

        @Override
        public void excute() {
            // finish hands the result to the pool, where getResultQueue reads it back with the
            // code set here.
            ResponseData data = new ResponseData();
            data.reponseCode = code;
            finish(data);
        }
    }
}
