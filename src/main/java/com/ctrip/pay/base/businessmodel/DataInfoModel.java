/*
 * Flat bean for one data record. Ints default to 0 and strings to empty, so a new instance has no
 * null fields.
 */
package com.ctrip.pay.base.businessmodel;

import com.ctrip.pay.framework.base.BusinessBean;

public class DataInfoModel extends BusinessBean {
    public int sort;
    public String sub_data_tcontent;
    public int optype;
    public int sub_data_type;
    public int data_type;
    public int data_id;
    public String data_content;
    public String data_qp;
    public int bitmap;
    public int data_version;
    public String create_time;
    public String extend_info;
    public String data_jp;
    public String data_firstletter;
    public String data_key;

    public DataInfoModel() {
        super();
        sort = 0;
        sub_data_tcontent = "";
        optype = 0;
        sub_data_type = 0;
        data_type = 0;
        data_id = 0;
        data_content = "";
        data_qp = "";
        bitmap = 0;
        data_version = 0;
        create_time = "";
        extend_info = "";
        data_jp = "";
        data_firstletter = "";
        data_key = "";
    }

    public DataInfoModel clone() {
        DataInfoModel cloneObject=null;
        try{
            // Only ints and immutable strings are held, so the super.clone copy needs no further
            // field replacement. Null is returned if super.clone throws.
            cloneObject = (DataInfoModel) super.clone();
        }catch (Exception e){}
        return cloneObject;
    }
}
