/*
 * Drives each field check of the card pay form with inputs that hit one branch each, and compares
 * the returned error text with the string resource the check should pick; an empty text means the
 * input passes. The shared card models differ only in card type and the oversea flag, and those
 * two fields steer the checks between credit, debit and oversea messages. setUp gives the
 * application to the global context before each test, because both the checks and assertMessage
 * look up strings through it.
 */
package com.ctrip.pay.base.util;

import com.ctrip.pay.base.PayErrorInfo;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.framework.base.GlobalContext;
import com.ctrip.pay.framework.util.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The card detail checks, each branch once; "" means the entry passes. */
@RunWith(RobolectricTestRunner.class)
public class PayInfoCheckUtilTest {

    /**
     * The expected messages show card type 1 read as credit and 2 as debit; a model with type 0
     * appears only in the empty-number case.
     */
    private final CardViewModel credit = card(1, false);
    private final CardViewModel debit = card(2, false);
    private final CardViewModel oversea = card(1, true);

    @Before
    public void setUp() {
        // Must run before any check or assertMessage call, since both resolve string names through
        // resources reached from this context.
        GlobalContext.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cardNumberIsFourteenToNineteenCharacters() {
        // An empty number picks its hint by card type, and type 0 gets an empty message, so an
        // unknown type lets an empty number through.
        assertMessage("ctrip_pay_input_credit_card_hint", PayInfoCheckUtil.checkCardNOComplete("", credit));
        assertMessage("ctrip_pay_input_debit_card_hint", PayInfoCheckUtil.checkCardNOComplete("", debit));
        assertMessage(null, PayInfoCheckUtil.checkCardNOComplete("", card(0, false)));
        // Thirteen digits are one under the minimum and the twenty-digit debit number one over;
        // fourteen digits pass.
        assertMessage("ctrip_pay_input_valid_credit_card",
                PayInfoCheckUtil.checkCardNOComplete("4392250012345", credit));
        assertMessage("ctrip_pay_input_valid_debit_card",
                PayInfoCheckUtil.checkCardNOComplete("62220202001122334455", debit));
        PayErrorInfo valid = PayInfoCheckUtil.checkCardNOComplete("43922500123456", credit);
        assertMessage(null, valid);
        // A passing result still carries the field id, 2 for the card number, so callers can tell
        // which field was checked.
        assertEquals(2, valid.payNeedInfoID);
    }

    @Test
    public void cvvIsThreeOrFourCharacters() {
        // The oversea flag swaps in the oversea hints; "12" fails for having 2 characters, "12345"
        // for having 5, and 4 characters pass.
        assertMessage("ctrip_pay_input_cvv_hint", PayInfoCheckUtil.checkCvvNo("", credit));
        assertMessage("ctrip_pay_input_cvv_oversea_hint", PayInfoCheckUtil.checkCvvNo("", oversea));
        assertMessage("ctrip_pay_input_valid_cvv_hint", PayInfoCheckUtil.checkCvvNo("12", credit));
        assertMessage("ctrip_pay_input_valid_cvv_oversea_hint", PayInfoCheckUtil.checkCvvNo("12345", oversea));
        assertMessage(null, PayInfoCheckUtil.checkCvvNo("1234", credit));
    }

    @Test
    public void holderNameIsLettersOrHanziAndDomesticNamesAlert() {
        assertMessage("ctrip_pay_input_holder_name_hint", PayInfoCheckUtil.checkHolderName("", credit));
        // One Han character is too short for a domestic holder name, and domestic failures set
        // isShowWithAlert so they are shown as an alert rather than inline.
        PayErrorInfo tooShort = PayInfoCheckUtil.checkHolderName("张", credit);
        assertMessage("ctrip_pay_input_valid_holder_name_hint", tooShort);
        assertTrue(tooShort.isShowWithAlert);
        PayErrorInfo digit = PayInfoCheckUtil.checkHolderName("张三1", credit);
        assertMessage("ctrip_pay_input_valid_holder_name_hint", digit);
        assertTrue(digit.isShowWithAlert);
        assertMessage(null, PayInfoCheckUtil.checkHolderName("张三", credit));

        // Oversea names accept two Latin letters but reject 51 letters and any digit, and the
        // oversea digit failure stays inline with isShowWithAlert false.
        assertMessage(null, PayInfoCheckUtil.checkHolderName("Li", oversea));
        assertMessage("ctrip_pay_input_valid_holder_name_hint",
                PayInfoCheckUtil.checkHolderName("ABCDEFGHIJABCDEFGHIJABCDEFGHIJABCDEFGHIJABCDEFGHIJA", oversea));
        PayErrorInfo overseaDigit = PayInfoCheckUtil.checkHolderName("Li3", oversea);
        assertMessage("ctrip_pay_input_valid_holder_name_hint", overseaDigit);
        assertFalse(overseaDigit.isShowWithAlert);
    }

    @Test
    public void phoneHasElevenAndSmsCodeSixCharacters() {
        assertMessage("ctrip_pay_input_phone_hint", PayInfoCheckUtil.checkPhoneNO(""));
        // Ten digits fail and eleven pass; only the length is exercised here.
        assertMessage("ctrip_pay_input_valid_phone_hint", PayInfoCheckUtil.checkPhoneNO("1391234567"));
        assertMessage(null, PayInfoCheckUtil.checkPhoneNO("13912345678"));

        PayErrorInfo noCode = PayInfoCheckUtil.checkVerifyCode("");
        assertMessage("ctrip_pay_input_verify_code_hint", noCode);
        // The verify code result names field 7; five digits fail and six pass.
        assertEquals(7, noCode.payNeedInfoID);
        assertMessage("ctrip_pay_input_valid_verify_code_hint", PayInfoCheckUtil.checkVerifyCode("12345"));
        assertMessage(null, PayInfoCheckUtil.checkVerifyCode("123456"));
    }

    @Test
    public void idTypeMustBeChosenAndIdNumberFitItsType() {
        PayErrorInfo noType = PayInfoCheckUtil.checkIDCardType(0);
        assertMessage("ctrip_pay_select_id_card_type_hint", noType);
        // Type 0 means nothing was chosen and reports field 4; type 1 passes.
        assertEquals(4, noType.payNeedInfoID);
        assertMessage(null, PayInfoCheckUtil.checkIDCardType(1));

        assertMessage("ctrip_pay_input_id_card_number", PayInfoCheckUtil.checkIdCardNo(1, ""));
        // For type 1 a 15-character number gets its own message shown as an alert, an 18-digit
        // number with a wrong check character fails, and the same number ending in X passes.
        PayErrorInfo oldId = PayInfoCheckUtil.checkIdCardNo(1, "110105491231002");
        assertMessage("ctrip_pay_input_valid_id_card_number_second", oldId);
        assertTrue(oldId.isShowWithAlert);
        assertMessage("ctrip_pay_input_valid_id_card_number", PayInfoCheckUtil.checkIdCardNo(1, "110105194912310021"));
        assertMessage(null, PayInfoCheckUtil.checkIdCardNo(1, "11010519491231002X"));

        // Forty-one characters, too long for both type 4 and type 2.
        String tooLong = "ABCDEFGHIJABCDEFGHIJABCDEFGHIJABCDEFGHIJA";
        assertMessage("ctrip_pay_input_valid_id_card_number", PayInfoCheckUtil.checkIdCardNo(4, tooLong));
        // Type 4 rejects a hyphen yet accepts Han characters and parentheses, while type 2 rejects
        // Han characters and accepts letters, digits and parentheses.
        assertMessage("ctrip_pay_input_valid_id_card_number", PayInfoCheckUtil.checkIdCardNo(4, "A-123"));
        assertMessage(null, PayInfoCheckUtil.checkIdCardNo(4, "台胞(123)"));
        assertMessage("ctrip_pay_input_valid_id_card_number", PayInfoCheckUtil.checkIdCardNo(2, tooLong));
        assertMessage("ctrip_pay_input_valid_id_card_number", PayInfoCheckUtil.checkIdCardNo(2, "台胞123"));
        assertMessage(null, PayInfoCheckUtil.checkIdCardNo(2, "E1234567(8)"));
    }

    @Test
    public void expiryIsAnEightCharacterDateNotBeforeThisMonth() {
        // Building both dates from today keeps the test valid in any month: thisMonth is the first
        // day of the current month and lastMonth the first day of the month before, both as
        // yyyyMMdd.
        Calendar month = Calendar.getInstance();
        String thisMonth = new SimpleDateFormat("yyyyMM").format(month.getTime()) + "01";
        month.add(Calendar.MONTH, -1);
        String lastMonth = new SimpleDateFormat("yyyyMM").format(month.getTime()) + "01";

        assertMessage("ctrip_pay_input_expire_date", PayInfoCheckUtil.checkExpireDate("", credit));
        // Seven characters fail on length and month 13 fails as no real date; both get the same
        // message.
        assertMessage("ctrip_pay_input_valid_expire_date", PayInfoCheckUtil.checkExpireDate("2027121", credit));
        assertMessage("ctrip_pay_input_valid_expire_date", PayInfoCheckUtil.checkExpireDate("20271301", credit));
        // An expired month gives different messages for domestic and oversea cards, while the
        // first of the current month still passes, so expiry is judged by month, not day.
        assertMessage("ctrip_pay_input_valid_expire_date3", PayInfoCheckUtil.checkExpireDate(lastMonth, credit));
        assertMessage("ctrip_pay_input_valid_expire_date2", PayInfoCheckUtil.checkExpireDate(lastMonth, oversea));
        assertMessage(null, PayInfoCheckUtil.checkExpireDate(thisMonth, credit));
    }

    private static void assertMessage(String stringName, PayErrorInfo result) {
        // A null name stands for a pass, which the checks report as an empty errorInfo; the result
        // itself is read, so it must not be null.
        assertEquals(stringName == null ? "" : ResourceUtil.getString(stringName), result.errorInfo);
    }

    private static CardViewModel card(int cardType, boolean isOverSea) {
        // Only the two fields the checks branch on are set; everything else keeps the model's
        // defaults.
        CardViewModel card = new CardViewModel();
        card.cardType = cardType;
        card.isOverSea = isOverSea;
        return card;
    }
}
