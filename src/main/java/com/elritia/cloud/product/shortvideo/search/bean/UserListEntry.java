package com.elritia.cloud.product.shortvideo.search.bean;

import java.util.List;

/**
 * Reply of the user search on the main gateway: returnCode 1 is success.
 */
public class UserListEntry {
    private int returnCode;
    private List<ReturnDataBean> returnData;
    private String code_msg;

    public int getReturnCode() {
        return returnCode;
    }

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public String getCode_msg() {
        return code_msg;
    }
}
