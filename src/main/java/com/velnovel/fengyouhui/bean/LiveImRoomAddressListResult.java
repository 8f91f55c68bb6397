/*
 * Public-field result with a status string and a list of address strings; the list is null until
 * assigned.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class LiveImRoomAddressListResult {

    public String result_status;

    public List<String> result_info;

}
