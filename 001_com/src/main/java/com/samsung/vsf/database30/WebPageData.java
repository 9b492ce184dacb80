/*
 * Holds a request id, an action and an address, set once in the constructor and then exposed only
 * through getters, so an instance does not change after it is built.
 */
package com.samsung.vsf.database30;

public class WebPageData {

    private String req_id;

    private String action;

    private String address;

    public WebPageData(String req_id, String action, String address) {
        this.req_id = req_id;
        this.action = action;
        this.address = address;

    }

    public String getReq_id() {
        return req_id;
    }

    public String getAction() {
        return action;
    }

    public String getAddress() {
        return address;
    }
}
