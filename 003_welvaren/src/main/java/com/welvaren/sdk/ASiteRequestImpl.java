/*
 * Performs one HTTP request for the SsjjBgp layer and maps the outcome to a ResponseParams state.
 * The request method and parameter object come from the RequestParams through BgpManager, which
 * also rewrites redirect_uri to the target URL's host. An unknown host or refused connection gives
 * STATE_FAIL. Any other wrapped error gives STATE_FAIL_DONT_TRY_RESERVE, and any other IOException
 * gives STATE_CANCEL. A non-HTML body gives STATE_FINISH with the text and the headers.
 */
package com.welvaren.sdk;

import com.lanvelor.common.bgp.IRequest;
import com.lanvelor.common.bgp.RequestParams;
import com.lanvelor.common.bgp.ResponseParams;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.xutils.HttpRequester;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.http.HttpResult;
import com.welvaren.xutils.d.b.e;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.conn.HttpHostConnectException;

final class ASiteRequestImpl implements IRequest {
    public ResponseParams doReq(String url, int action, RequestParams params) {
        SdkUtil.logInfo("BgpManager", "bgp request url =" + url);
        Header[] header;
        String result;//结果
        try {
            HttpRequester httpRequester = new HttpRequester();
            e hm = BgpManager.getRequestMethod(params);
            // The url may differ from the one the params were first built for, so
            // buildRequestParams adapts redirect_uri to this url's host before sending.
            HttpResult httpResponse = httpRequester.sendSync(hm, url, BgpManager.buildRequestParams(params, url));
            result = httpResponse.getResultString();
            header = httpResponse.getResponse().getAllHeaders();
        } catch (b t) {
            SdkUtil.logWarn("BgpManager", "http exception code = " + t.getErrorCode());
            SdkUtil.logInfo("BgpManager", t);
            Throwable cause = t.getCause();

            // Only a cause of UnknownHostException or HttpHostConnectException is reported as
            // plain STATE_FAIL. Any other cause, including a null cause, gets the state that tells
            // the caller not to try a reserve host.
            if (cause instanceof UnknownHostException || cause instanceof HttpHostConnectException) {
                SdkUtil.logWarn("BgpManager", "http exception cause = " + cause.getMessage());
                return new ResponseParams.Builder()
                        .state(ResponseParams.ReqState.STATE_FAIL)
                        .paramObj("exception", t)
                        .build();
            } else {
                return new ResponseParams.Builder()
                        .state(ResponseParams.ReqState.STATE_FAIL_DONT_TRY_RESERVE)
                        .paramObj("exception", t)
                        .build();
            }
        } catch (IOException e) {
            // This is the same host-level test, applied to the IOException itself. Every other
            // IOException is reported as STATE_CANCEL rather than as a failure.
            if (e instanceof UnknownHostException || e instanceof HttpHostConnectException) {
                return new ResponseParams.Builder()
                        .state(ResponseParams.ReqState.STATE_FAIL)
                        .paramObj("exception", e)
                        .build();
            }
            return new ResponseParams.Builder()
                    .state(ResponseParams.ReqState.STATE_CANCEL)
                    .paramObj("exception", e)
                    .build();
        }
        // 返回内容为HTML页面时视为失败
        if (SdkUtil.isHtmlPage(result)) {
            // A result accepted by SdkUtil.isHtmlPage counts as a failure, even though the request
            // itself succeeded.
            return new ResponseParams.Builder()
                    .state(ResponseParams.ReqState.STATE_FAIL)
                    .paramObj("exception", new WelvarenException("返回HTML"))
                    .build();
        }

        // The headers go in as an object parameter under "resultHeader" and the body as a string
        // parameter under "result".
        return new ResponseParams.Builder()
                .state(ResponseParams.ReqState.STATE_FINISH)
                .paramObj("resultHeader", header)
                .param("result", result)
                .build();
    }
}
