/*
 * Checks the crypto and utility rules the SDK relies on: AES round trips only under the same seed,
 * RSA output that a standard PKCS#1 cipher opens with the private key, error logs written under
 * the app's data folder, JSON mapping of list item types and null fields, ID check characters,
 * full-width lengths and month-level date comparison.
 */
package com.ctrip.pay.framework;

import com.ctrip.pay.framework.base.CtripPayService;
import com.ctrip.pay.framework.base.GlobalContext;
import com.ctrip.pay.framework.security.CtripAES;
import com.ctrip.pay.framework.security.CtripRSA;
import com.ctrip.pay.framework.util.DateTimeUtil;
import com.ctrip.pay.framework.util.JsonUtil;
import com.ctrip.pay.framework.util.LogUtil;
import com.ctrip.pay.framework.util.StringUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SecurityAndRulesTest {

    @Test
    public void aesRoundTripsUnderItsSeedOnly() throws Exception {
        String seed = CtripAES.generateAesSeed();
        // Seeds are 16 characters, and decrypting with a different 16-character seed yields null
        // rather than an exception.
        assertEquals(16, seed.length());
        byte[] secret = CtripAES.encrypt(StringUtil.String2bytes("{\"金额\":100}"), seed);

        assertEquals("{\"金额\":100}", StringUtil.bytes2String(CtripAES.decrypt(secret, seed)));
        assertNull(CtripAES.decrypt(secret, "aaaabbbbccccdddd"));
    }

    @Test
    public void rsaEncryptionOpensWithThePrivateHalf() throws Exception {
        // A fresh 2048-bit pair is made on each run; encryptByPublicKey takes the public key in
        // its encoded form.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();

        byte[] sealed = CtripRSA.encryptByPublicKey(StringUtil.String2bytes("aaaabbbbccccdddd"), pair.getPublic().getEncoded());
        // Opening with the standard RSA/ECB/PKCS1Padding cipher shows the sealed bytes use that
        // padding.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("aaaabbbbccccdddd", StringUtil.bytes2String(cipher.doFinal(sealed)));
    }

    @Test
    public void errorLogIsWrittenInTheAppsOwnFiles() throws Exception {
        Robolectric.buildService(CtripPayService.class).create();
        LogUtil.logError("CtripPay Service connect fail");

        // The log sits in the data root's log folder under a file named by the current date and
        // hour, so the name is computed right after logging.
        File log = new File(GlobalContext.getInstance().getDataRootPath() + "/log",
                DateTimeUtil.getCurrentDateTime("yyyyMMdd_HH"));
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("CtripPay Service connect fail"));
    }

    /**
     * Numbers has generic lists, an enum and a string, so the mapper must take each list's item
     * type from the field's declaration.
     */
    public enum Kind { CARD }

    public static class Numbers {
        public List<Long> ids;
        public List<Float> rates;
        public Kind kind;
        public String name;
    }

    @Test
    public void jsonNumberListsTakeTheirItemTypeAndNullFieldsAreLeftOut() throws Exception {
        // Integer JSON items become Long and the 2 in rates becomes 2f, following each list's
        // declared item type.
        Numbers numbers = JsonUtil.jsonObject2Object(new JSONObject("{\"ids\":[7,8],\"rates\":[0.5,2]}"), Numbers.class);
        assertEquals(Arrays.asList(7L, 8L), numbers.ids);
        assertEquals(Arrays.asList(0.5f, 2f), numbers.rates);

        numbers.ids = null;
        numbers.name = "卡";
        JSONObject json = JsonUtil.object2JsonObject(numbers);
        assertEquals("卡", json.getString("name"));
        // ids was set to null and kind never set, so both keys are left out of the JSON.
        assertFalse(json.has("ids") || json.has("kind"));
    }

    @Test
    public void idNumberNeedsItsCheckCharacter() {
        // The 18th character is a check character: X passes in either case, a wrong last digit
        // fails, and 17 characters fail.
        assertTrue(StringUtil.isIDCardRight("11010519491231002X"));
        assertTrue(StringUtil.isIDCardRight("11010519491231002x"));
        assertFalse(StringUtil.isIDCardRight("110105194912310021"));
        assertFalse(StringUtil.isIDCardRight("11010519491231002"));
    }

    @Test
    public void fullWidthCharactersCountTwice() {
        // Han characters and full-width letters count 2 each and ASCII letters 1: 2+2+1+1 gives 6,
        // and two full-width letters give 4.
        assertEquals(6, StringUtil.getSBCCaseLength("张三ab"));
        assertEquals(4, StringUtil.getSBCCaseLength("ＡＢ"));
    }

    @Test
    public void datesCompareDownToTheMonth() {
        // With the yyyyMM pattern only year and month count, so the 31st and the 1st of the same
        // month compare as 0.
        assertEquals(0, DateTimeUtil.comareDateByLevel("20261231", "20261201", "", "yyyyMM"));
        assertTrue(DateTimeUtil.comareDateByLevel("20261130", "20261201", "", "yyyyMM") < 0);
        assertTrue(DateTimeUtil.comareDateByLevel("20270101", "20261231", "", "yyyyMM") > 0);
        // The 29th of February passes only in a leap year, and a hyphenated, unpadded date is
        // rejected.
        assertTrue(DateTimeUtil.isDateRight("20280229"));
        assertFalse(DateTimeUtil.isDateRight("20270229"));
        assertFalse(DateTimeUtil.isDateRight("2027-1-1"));
    }
}
