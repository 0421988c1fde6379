-- Shipped database (raw resource ctrippayinfo). CtripDB.SqlHelper.onCreate is empty, so the
-- schema lives here. Rows are data version 1; newer rows come from the pay server (GetBaseInfo).

CREATE TABLE dict (key TEXT PRIMARY KEY, value TEXT);

-- DataKey is the bank_id the pay server names; BitMap bit 1 marks a hot bank;
-- SubDataType 1 domestic, 2 overseas.
CREATE TABLE bank (DataID INTEGER PRIMARY KEY, DataKey TEXT, DataVersion INTEGER,
    FirstLetter TEXT, DataQP TEXT, DataJP TEXT, Sort INTEGER, DataContent TEXT,
    ExtendInfo TEXT, BitMap INTEGER, SubDataType INTEGER);

CREATE TABLE displaydes (DataID INTEGER PRIMARY KEY, DataKey TEXT, DataVersion INTEGER,
    Sort INTEGER, DataContent TEXT, SubDataContents TEXT, BitMap INTEGER, SubDataType INTEGER);

-- SubDataType 1 timeout (ms), 2 base URL (its last two characters are replaced by the
-- sub-URL), 3 sub-URL of the service named by DataKey "<ServiceCode>-SubURL", 4 max retries.
CREATE TABLE network (DataID INTEGER PRIMARY KEY, DataKey TEXT, DataVersion INTEGER,
    Sort INTEGER, DataContent TEXT, ExtendInfo TEXT, BitMap INTEGER, SubDataType INTEGER);

-- SubDataType bit 1 credit card, bit 2 debit card.
CREATE TABLE idcard (DataID INTEGER PRIMARY KEY, DataKey TEXT, DataVersion INTEGER,
    Sort INTEGER, DataContent TEXT, SubDataContents TEXT, BitMap INTEGER, SubDataType INTEGER);

-- 146: version of raw ctrippayconfig; 150: data version of the rows below.
INSERT INTO dict (key, value) VALUES ('146', '1.0');
INSERT INTO dict (key, value) VALUES ('150', '1');

INSERT INTO network VALUES (1, 'TimeOut', 1, 1, '5000', '', 0, 1);
INSERT INTO network VALUES (2, 'BaseURL', 1, 2, 'http://127.0.0.1:5388/payjson/%s', '', 0, 2);
INSERT INTO network VALUES (3, 'MaxRetry', 1, 3, '2', '', 0, 4);
INSERT INTO network VALUES (11, 'Initial-SubURL', 1, 11, 'Initial', '', 0, 3);
INSERT INTO network VALUES (12, 'GetPayWayList-SubURL', 1, 12, 'GetPayWayList', '', 0, 3);
INSERT INTO network VALUES (13, 'GetBaseInfo-SubURL', 1, 13, 'GetBaseInfo', '', 0, 3);
INSERT INTO network VALUES (14, 'GetCardInfoByCardBin-SubURL', 1, 14, 'GetCardInfoByCardBin', '', 0, 3);
INSERT INTO network VALUES (15, 'ModifyMobilePhone-SubURL', 1, 15, 'ModifyMobilePhone', '', 0, 3);
INSERT INTO network VALUES (16, 'SendVerifySms-SubURL', 1, 16, 'SendVerifySms', '', 0, 3);
INSERT INTO network VALUES (17, 'SubmitPaymentInfo-SubURL', 1, 17, 'SubmitPaymentInfo', '', 0, 3);
INSERT INTO network VALUES (18, 'Hello-SubURL', 1, 18, 'Hello', '', 0, 3);

INSERT INTO bank VALUES (101, '101', 1, 'G', 'gongshangyinhang', 'gsyh', 1, '工商银行', 'ICBC', 1, 1);
INSERT INTO bank VALUES (102, '102', 1, 'Z', 'zhaoshangyinhang', 'zsyh', 2, '招商银行', 'CMB', 1, 1);
INSERT INTO bank VALUES (103, '103', 1, 'J', 'jiansheyinhang', 'jsyh', 3, '建设银行', 'CCB', 1, 1);
INSERT INTO bank VALUES (104, '104', 1, 'N', 'nongyeyinhang', 'nyyh', 4, '农业银行', 'ABC', 0, 1);
INSERT INTO bank VALUES (105, '105', 1, 'Z', 'zhongguoyinhang', 'zgyh', 5, '中国银行', 'BOC', 0, 1);
INSERT INTO bank VALUES (106, '106', 1, 'J', 'jiaotongyinhang', 'jtyh', 6, '交通银行', 'BOCOM', 0, 1);
