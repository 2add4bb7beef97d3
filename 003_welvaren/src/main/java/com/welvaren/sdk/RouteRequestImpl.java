/*
 * Supplies SsjjBgp with reserve hosts. requestRouterListSync posts the main host and a signature
 * to each router URL in turn and returns the first response body. parseReserveHost turns such a
 * body into ReserveHost entries. The two methods are linked only through that returned String, and
 * a null from either means there is no route list.
 */
package com.welvaren.sdk;

import com.lanvelor.common.bgp.HostEntry;
import com.lanvelor.common.bgp.IRouterRequest;
import com.lanvelor.common.bgp.ReserveHost;
import com.lanvelor.common.bgp.SsjjBgp;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.base.permission.DigestCodec;
import com.welvaren.xutils.HttpRequester;
import com.welvaren.xutils.http.HttpResult;
import com.welvaren.xutils.http.RequestParams2;
import com.welvaren.xutils.d.b.e;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class RouteRequestImpl implements IRouterRequest {
    @Override
    public String requestRouterListSync(SsjjBgp bgp, HostEntry entry) {
        List<String> urls = entry.getRouterUrls();
        if (urls == null || urls.isEmpty()) return null;
        String routeList = null;

        // 依次请求各路由地址，取第一个成功的结果
        for (String url : urls) {
            RequestParams2 params = new RequestParams2();
            params.addBodyParameter("host", entry.getMainHost());
            // The sign is the MD5 of the main host, "_ssjj_" and the bgp sign key joined together,
            // so all three parts must match what the router checks.
            params.addBodyParameter("sign", DigestCodec.md5(entry.getMainHost() + "_ssjj_" + bgp.getSignKey()));
            Map<String, String> map = entry.getRouteCommonParams();
            if (map != null && !map.isEmpty()) {
                for (String key : map.keySet()) {
                    params.addBodyParameter(key, map.get(key));
                }
            }

            try {
                HttpRequester httpRequester = new HttpRequester();
                HttpResult httpResponse = httpRequester.sendSync(e.POST, url, params);
                routeList = httpResponse.getResultString();
            } catch (Exception e) {
                SdkUtil.logInfo(e);
            }
            // Any non-null body ends the loop, whatever it contains. A request that throws leaves
            // routeList null, and the next URL is tried.
            if (routeList != null) break;
        }

        return routeList;
    }

    @Override
    public LinkedList<ReserveHost> parseReserveHost(String beRoutedHostList) {
        try {
            JSONObject jsonObject = new JSONObject(beRoutedHostList);
            // Only code 0 yields a list. Any other code, a missing code (read as -1), or JSON that
            // fails to parse returns null.
            int code = SdkUtil.optInt(jsonObject, "code", -1);
            if (code == 0) {
                JSONArray array = SdkUtil.optJsonArray(jsonObject, "result");
                LinkedList<ReserveHost> reserveHosts = new LinkedList<>();
                for (int index = 0; index < array.length(); index++) {
                    JSONObject object = SdkUtil.optJsonObjectAt(array, index);
                    String host = SdkUtil.optString(object, "host", "");
                    // A missing host becomes an empty string and a missing time becomes 86400.
                    // Entries keep their response order.
                    long time = SdkUtil.optLong(object, "time", 86400L);
                    reserveHosts.add(new ReserveHost(host, time));
                }
                return reserveHosts;
            }
        } catch (Exception e) {
            SdkUtil.logInfo(e);
        }
        return null;
    }
}
