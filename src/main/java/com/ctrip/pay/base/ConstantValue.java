/*
 * Holds the numeric and string codes the pay code compares against, grouped by nested class:
 * payment types, card types, brand types, ids of fields a payment needs, sub pay types, pay way
 * ids, a hot-bank key and cache keys.
 */
package com.ctrip.pay.base;

public class ConstantValue {

	public static final class PaymentType{
		/**
		 * Payment types run from 1001 to 1005, apart from the small-number ranges of the other int
		 * groups.
		 */
		public static final int CREDIT_CARD_PAY = 1001;
		public static final int DEBIT_CARD_PAY = 1002;
		public static final int THIRD_ALI_PAY = 1003;
		public static final int THIRD_ALI_DEBIT_PAY=1004;
		public static final int THIRD_WX_PAY = 1005;
	}

	public static final class CardType{
		public static final int CREDIT_CARD = 1;
		public static final int DEBIT_CARD = 2;
	}

	public static final class BrandType{
		public static final int BANK = 1;
		public static final int CARD_ORG = 2;
		public static final int ALI_PAY = 3;
		public static final int WX_PAY = 4;
		public static final int REN_WO_YOU = 5;
		public static final int REN_WO_XING = 6;
		/**
		 * WALLET also exists in SubPayType and PayWayID with other values, so always qualify it by
		 * its enclosing class.
		 */
		public static final int WALLET = 7;
		public static final int THIRD_DEBIT_ALI = 8;
	}

	public static final class PayNeedInfoID{
		public static final int PASSWORD=1;
		public static final int CARD_NUM = 2;
		public static final int HOLDER_NAME = 3;
		public static final int ID_CARD_TYPE = 4;
		public static final int ID_CARD_NUM = 5;
		public static final int MOBILE_PHONE = 6;
		public static final int MOBILE_VERIFY_CODE = 7;
		public static final int EXPIRE_DATE = 8;
		public static final int CVV = 9;
	}

	public static final class SubPayType{
		public static final int WAP = 1;
		public static final int SIMPLE = 2;
		public static final int WALLET = 3;
	}

	public static final class PayWayID{
		public static final String CREDIT_CARD = "CreditCard";
		public static final String DEBIT_CARD = "DebitCard";
		public static final String THIRD_PAY = "ThirdPay";
		public static final String WALLET = "Wallet";
	}

	public static final String KEY_FOR_HOTBANK="KEY_FOR_HOTBANK";

	public static class CACHEKEY {
		/**
		 * Cache keys are consecutive from 146 to 153; a new key must not reuse one of these
		 * values.
		 */
		public static final int KEY_SDK_VERSION = 146;
		public static final int KEY_SERVICE_CONFIG_COLLECTION = 147;
		public static final int KEY_BASE_SERVICE_CONFIG = 148;
		public static final int KEY_INCREMENT_VERSION_SERVER = 149;
		public static final int KEY_INCREMENT_VERSION_LOCAL = 150;
		public static final int KEY_RSA_VERSION = 151;
		public static final int KEY_RSA_PUBKEY = 152;
		public static final int KEY_CLIENT_ID = 153;
	}

}
