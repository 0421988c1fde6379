/*
 * Validates payment form input one field at a time. Each static method builds a new PayErrorInfo
 * and tags it with the field's PayNeedInfoID. It assigns errorInfo a localized message from
 * ResourceUtil when the value is empty or malformed, and leaves it unassigned when the value
 * passes. Card checks read cardType or isOverSea from the CardViewModel to choose bounds and
 * wording. The methods share no state and may be called in any order.
 */
package com.ctrip.pay.base.util;

import android.text.TextUtils;

import com.ctrip.pay.base.ConstantValue;
import com.ctrip.pay.base.PayErrorInfo;
import com.ctrip.pay.base.viewmodel.CardViewModel;
import com.ctrip.pay.framework.util.DateTimeUtil;
import com.ctrip.pay.framework.util.ResourceUtil;
import com.ctrip.pay.framework.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayInfoCheckUtil {

    /**
     * Checks only emptiness and length, not character content, so a 16-character value passes and
     * a 13-character one fails. The view model is read only when the input is empty or has a bad
     * length.
     */
    public static PayErrorInfo checkCardNOComplete(String cardNO, CardViewModel cardViewModel) {
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        payErrorInfo.payNeedInfoID = ConstantValue.PayNeedInfoID.CARD_NUM;

        if (TextUtils.isEmpty(cardNO)) {
            // For empty input a message is chosen only for credit and debit types; any other
            // cardType leaves errorInfo unassigned.
            if (cardViewModel.cardType == ConstantValue.CardType.CREDIT_CARD) {
                payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_credit_card_hint");
            } else if (cardViewModel.cardType == ConstantValue.CardType.DEBIT_CARD) {
                payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_debit_card_hint");
            }
        } else {
            int cardNOLength = cardNO.length();
            // card numbers are 14 to 19 digits long
            if (cardNOLength < 14 || cardNOLength > 19) {
                // Any non-credit type, not just debit, gets the debit-card wording here.
                if (cardViewModel.cardType == ConstantValue.CardType.CREDIT_CARD) {
                    payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_credit_card");
                } else {
                    payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_debit_card");
                }
            }
        }

        return payErrorInfo;
    }

    /**
     * Accepts 3 or 4 characters of any kind; isOverSea only switches between the overseas and
     * domestic wording of both messages.
     */
    public static PayErrorInfo checkCvvNo(String cvv, CardViewModel cardViewModel) {
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        payErrorInfo.payNeedInfoID = ConstantValue.PayNeedInfoID.CVV;

        boolean isOverSea = cardViewModel.isOverSea;
        if (TextUtils.isEmpty(cvv)) {
            if (isOverSea) {
                payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_cvv_oversea_hint");
            } else {
                payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_cvv_hint");
            }

        } else {
            int length = cvv.length();

            if (length < 3 || length > 4) {
                if (isOverSea) {
                    payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_cvv_oversea_hint");
                } else {
                    payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_cvv_hint");
                }
            }
        }

        return payErrorInfo;
    }

    /**
     * Overseas names may be up to 50 units with no minimum; domestic names need 4 to 40, and their
     * failures also set isShowWithAlert. In both cases the length test runs before the character
     * test, and both failures use the same message key.
     */
    public static PayErrorInfo checkHolderName(String holderName, CardViewModel cardViewModel) {
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        payErrorInfo.payNeedInfoID = ConstantValue.PayNeedInfoID.HOLDER_NAME;

        boolean isOverSea = cardViewModel.isOverSea;
        if (TextUtils.isEmpty(holderName)) {
            payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_holder_name_hint");
        } else {
            // Bounds below are in the units returned by StringUtil.getSBCCaseLength, not
            // String.length().
            int length = StringUtil.getSBCCaseLength(holderName);
            if (isOverSea) {
                if (length > 50) {
                    payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_holder_name_hint");
                } else if (!isHolderNameValid(holderName)) {
                    payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_holder_name_hint");
                }
            } else {
                if (length < 4 || length > 40) {
                    payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_holder_name_hint");
                    payErrorInfo.isShowWithAlert = true;
                } else if (!isHolderNameValid(holderName)) {
                    payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_holder_name_hint");
                    payErrorInfo.isShowWithAlert = true;
                }
            }
        }

        return payErrorInfo;
    }

    /**
     * Requires exactly 11 characters; the characters themselves are not checked here.
     */
    public static PayErrorInfo checkPhoneNO(String phoneNo) {
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        payErrorInfo.payNeedInfoID = ConstantValue.PayNeedInfoID.MOBILE_PHONE;

        if (TextUtils.isEmpty(phoneNo)) {
            payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_phone_hint");
        } else if (phoneNo.length() != 11) {
            payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_phone_hint");
        }

        return payErrorInfo;
    }

    /**
     * Unlike the card checks, payNeedInfoID is set only when the code fails, so a passing result
     * carries no field ID; a code must be exactly 6 characters.
     */
    public static PayErrorInfo checkVerifyCode(String verifyCode) {
        PayErrorInfo payErrorInfo = new PayErrorInfo();

        if (TextUtils.isEmpty(verifyCode)) {
            payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_verify_code_hint");
            payErrorInfo.payNeedInfoID = ConstantValue.PayNeedInfoID.MOBILE_VERIFY_CODE;
        } else if (verifyCode.length() != 6) {
            payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_verify_code_hint");
            payErrorInfo.payNeedInfoID = ConstantValue.PayNeedInfoID.MOBILE_VERIFY_CODE;
        }

        return payErrorInfo;
    }

    /**
     * Zero is treated as no type selected; every nonzero value passes.
     */
    public static PayErrorInfo checkIDCardType(int idCardType) {
        PayErrorInfo payErrorInfo = new PayErrorInfo();

        if (idCardType == 0) {
            payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_select_id_card_type_hint");
            payErrorInfo.payNeedInfoID = ConstantValue.PayNeedInfoID.ID_CARD_TYPE;
        }

        return payErrorInfo;
    }

    public static PayErrorInfo checkIdCardNo(int idCardtype, String idCardNo) {
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        payErrorInfo.payNeedInfoID = ConstantValue.PayNeedInfoID.ID_CARD_NUM;

        if (TextUtils.isEmpty(idCardNo)) {
            payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_id_card_number");
            return payErrorInfo;
        }
        int length = StringUtil.getSBCCaseLength(idCardNo);
        if (1 == idCardtype) {
            // A 15-unit type 1 number is rejected with its own message and an alert, and
            // isIDCardRight is not consulted for it.
            if (length == 15) {
                payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_id_card_number_second");
                payErrorInfo.isShowWithAlert = true;
            } else if (!StringUtil.isIDCardRight(idCardNo)) {
                payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_id_card_number");
            }
        } else if (4 == idCardtype) {
            // Over-long values return early, so the pattern is never compiled for them; 40 units
            // passes and 41 fails.
            if (length > 40) {
                payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_id_card_number");
                return payErrorInfo;
            }
            Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9\\(\\)]*$");
            Matcher m = p.matcher(idCardNo);
            if (!m.matches())
                payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_id_card_number");
        } else {
            if (length > 40) {
                payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_id_card_number");
                return payErrorInfo;
            }
            // Same as the type 4 pattern minus the extra character range, so any non-ASCII letter
            // fails here.
            Pattern p = Pattern.compile("^[a-zA-Z0-9\\(\\)]*$");
            Matcher m = p.matcher(idCardNo);
            if (!m.matches())
                payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_id_card_number");
        }
        return payErrorInfo;
    }

    /**
     * Steps run in order: empty, exactly 8 characters, DateTimeUtil.isDateRight, then a comparison
     * with the current date at the yyyyMM level. The overseas and domestic branches differ only in
     * the message key used when that comparison fails.
     */
    public static PayErrorInfo checkExpireDate(String expireDate, CardViewModel cardViewModel) {
        PayErrorInfo payErrorInfo = new PayErrorInfo();
        payErrorInfo.payNeedInfoID = ConstantValue.PayNeedInfoID.EXPIRE_DATE;
        boolean isOverSea = cardViewModel.isOverSea;

        if (TextUtils.isEmpty(expireDate))
            payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_expire_date");
        else if (expireDate.length() != 8) {
            payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_expire_date");
        } else if (!DateTimeUtil.isDateRight(expireDate)) {
            payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_expire_date");
        } else if (isOverSea) {
            // A negative comparison result marks the card as already expired.
            if (DateTimeUtil.comareDateByLevel(expireDate, DateTimeUtil.getCurrentDate(), "", "yyyyMM") < 0)
                payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_expire_date2");
        } else {
            if (DateTimeUtil.comareDateByLevel(expireDate, DateTimeUtil.getCurrentDate(), "", "yyyyMM") < 0)
                payErrorInfo.errorInfo = ResourceUtil.getString("ctrip_pay_input_valid_expire_date3");
        }
        return payErrorInfo;
    }

    private static boolean isHolderNameValid(String holderName) {
        return Pattern.compile("^[\u4e00-\u9fa5a-zA-Z/ ]*$").matcher(holderName).matches();
    }
}
