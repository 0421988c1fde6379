/*
 * Starts the initial request pair and tracks its completion through the global EntryTask.
 * startInitial sends the initial and pay-way-list requests together. Their callback checks each
 * response by code and stores the initial settings; the result block then marks the EntryTask
 * finished, stores the response and notifies waiting tasks. processInitialData saves the new key
 * version, the key and the server data version, and requests base data when the server version is
 * ahead of the local one.
 */
package com.ctrip.pay.framework.data;

import android.util.Pair;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.base.businessmodel.GetbaseinfoRequest;
import com.ctrip.pay.base.businessmodel.GetbaseinfoRequestEntity;
import com.ctrip.pay.base.businessmodel.GetbaseinfoResponse;
import com.ctrip.pay.base.businessmodel.GetbaseinfoResponseEntity;
import com.ctrip.pay.base.businessmodel.GetpaywaylistRequestEntity;
import com.ctrip.pay.base.businessmodel.GetpaywaylistResponseEntity;
import com.ctrip.pay.base.businessmodel.InitialRequestEntity;
import com.ctrip.pay.base.businessmodel.InitialResponse;
import com.ctrip.pay.base.businessmodel.InitialResponseEntity;
import com.ctrip.pay.framework.CTPAdapterResultBlock;
import com.ctrip.pay.framework.base.BusinessEntity;
import com.ctrip.pay.framework.base.GlobalContext;
import com.ctrip.pay.framework.base.ResponseData;
import com.ctrip.pay.framework.db.DBUtil;
import com.ctrip.pay.framework.task.ASyncExcute;
import com.ctrip.pay.framework.task.BusinessCallback;
import com.ctrip.pay.framework.task.BusinessTask;
import com.ctrip.pay.framework.util.LogUtil;
import com.ctrip.pay.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 提供启动initial请求的工具类，用于调用初始化
 * 在服务中应该先调用，检查实体任务是否结束，如果没有结束，则需要注册之后执行的任务
 */
public class InitiaUtil {

	// 判断initial请求是否已经完成
	public static boolean isInitialFinished() {
		boolean result = false;
		// With no EntryTask set, no initialisation has started, so it counts as unfinished.
		if (GlobalContext.getInstance().getEntryTask() != null) {
			result = GlobalContext.getInstance().getEntryTask().isFinished();
		}
		return result;
	}

	// 如果没有完成,则将之后要执行的回调注册
	public static void registWaitingInitalTask(ASyncExcute<ResponseData> task) {
		// 如果实体任务结束，则立即执行回调；
		GlobalContext.getInstance().getEntryTask().registWaitingTask(task);
		// If the initial request already completed, its result block will not notify again, so
		// waiting tasks are notified here at once.
		if (GlobalContext.getInstance().getEntryTask().isFinished()) {
			GlobalContext.getInstance().getEntryTask().notifyListneners();
		}
	}

	public static void startInitial(ASyncExcute<ResponseData> task) {
		// A null task, as passed from PayControl, registers nothing; an EntryTask must already be
		// set in either case.
		if (task != null) {
			GlobalContext.getInstance().getEntryTask().registWaitingTask(task);
		}

		// 构造请求实体
		InitialRequestEntity initialRequestEntity = new InitialRequestEntity();
		GetpaywaylistRequestEntity getPayInfoRequestEntity = new GetpaywaylistRequestEntity();
		// 如果task为空，则之前实体任务已经注册过之后的回调，则仍然是由BusinessTask直接分发
		BusinessTask.sendSerivce(new CTPAdapterResultBlock() {

			@Override
			public void result(boolean success, ResponseData response) {
				// Runs whatever the success flag is; finished is set before notify so tasks
				// registered from here on take the immediate-notify path.
				GlobalContext.getInstance().getEntryTask().setIsFinished(true);
				GlobalContext.getInstance().getEntryTask()
						.setServiceResult(response);
				GlobalContext.getInstance().getEntryTask().notifyListneners();
			}
		}, new BusinessCallback() {

			@Override
			public boolean servicefinish(int code, BusinessEntity response) {
				// Code 0 must carry an InitialResponseEntity and code 1 a
				// GetpaywaylistResponseEntity; a null or wrongly typed response returns false, and
				// any other code is accepted.
				if (code == 0) {
					if (response == null
							|| !(response instanceof InitialResponseEntity)) {
						return false;
					} else {
						InitiaUtil
								.processInitialData((InitialResponseEntity) response);
					}
				} else if (code == 1) {
					if (response == null || !(response instanceof GetpaywaylistResponseEntity))
						return false;
				}
				return true;
			}
		}, initialRequestEntity, getPayInfoRequestEntity);
	}

	public static void processInitialData(InitialResponseEntity response) {
		// A missing bean leaves the settings untouched and sends no base-data request.
		if (response == null || response.getBean() == null)
			return;
		InitialResponse initialResponse = response.getBean();
		List<Pair<String, String>> settingsList = new ArrayList<Pair<String, String>>();
		settingsList.add(new Pair<String, String>(
				String.valueOf(ConstantValue.CACHEKEY.KEY_RSA_VERSION),
				initialResponse.new_rsa_version));
		settingsList.add(new Pair<String, String>(
				String.valueOf(ConstantValue.CACHEKEY.KEY_RSA_PUBKEY),
				initialResponse.new_rsa_key));
		settingsList.add(new Pair<String, String>(
				String.valueOf(ConstantValue.CACHEKEY.KEY_INCREMENT_VERSION_SERVER),
				initialResponse.extend_data_version));
		// The server data version is saved under the server key; the local version key is only
		// read here, never written.
		DBUtil.updateSettingsValueByKey(settingsList);
		int localVersion = StringUtil.toInt(DBUtil
				.getSettingsValueByKey(String.valueOf(ConstantValue.CACHEKEY.KEY_INCREMENT_VERSION_LOCAL)));
		int serviceVersion = StringUtil
				.toInt(initialResponse.extend_data_version);
		// Example: local 3 and server 5 sends a request carrying data_version 3; an equal or lower
		// server version sends nothing.
		if (serviceVersion > localVersion) {
			// 发送获取增量信息的请求
			sendIncrementData(localVersion, serviceVersion);
		}
	}

	// 发送获取增量信息的请求
	public static void sendIncrementData(int localVersion, int serviceVersion) {

		GetbaseinfoRequestEntity getBaseInfoRequestEntity = new GetbaseinfoRequestEntity();
		GetbaseinfoRequest getBaseRequet = new GetbaseinfoRequest();
		// Only the local version goes into the request; serviceVersion is kept for the callback,
		// which hands it to updateIncrementData with the rows.
		getBaseRequet.data_version = String.valueOf(localVersion);
		getBaseInfoRequestEntity.setBean(getBaseRequet);
		BusinessTask.sendSerivce(null, new BusinessCallback() {

			@Override
			public boolean servicefinish(int code, BusinessEntity response) {
				LogUtil.log("InitiaUtil sendIncrementData finish");
				// A null or other-typed response is ignored, and the callback returns true in
				// every case.
				if (response != null
						&& response instanceof GetbaseinfoResponseEntity) {
					GetbaseinfoResponse getBaseResponse = ((GetbaseinfoResponseEntity) response)
							.getBean();
					if (getBaseResponse != null) {
						if (getBaseResponse.data_list.size() > 0) {
							DBUtil.updateIncrementData(getBaseResponse.data_list,serviceVersion);
						} else {
							LogUtil.log(
									"InitiaUtil sendIncrementData finish,no Increment Data");
						}
					} else {
						LogUtil.log(
								"InitiaUtil sendIncrementData finish,service fail");
					}
				}
				return true;
			}
		}, getBaseInfoRequestEntity);
	}
}
