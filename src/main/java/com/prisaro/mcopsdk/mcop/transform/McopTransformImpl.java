/*
 * Sends one blocking HTTP request for a proxy through Retrofit over OkHttp and hands the outcome
 * to McopNetworkResultParser. syncTransform URL-encodes the caller's parameter map in place and
 * builds a GET call that carries those pairs as query parameters. For POST, it instead moves the
 * request's data params out of that map into a body map. The read timeout and method come from the
 * proxy's McopNetworkProp, and the base URL from getFinalBaseUrl. Any failure is logged and leaves
 * the response null, and the parser still receives it.
 */
package com.prisaro.mcopsdk.mcop.transform;

import android.net.Uri;
import android.os.Handler;

import com.prisaro.mcopsdk.common.ApiID;
import com.prisaro.mcopsdk.common.McopNetworkProp;
import com.prisaro.mcopsdk.common.McopNetworkResultParser;
import com.prisaro.mcopsdk.common.util.FastSimpleLog;
import com.prisaro.mcopsdk.common.util.McopSdkLog;
import com.prisaro.mcopsdk.mcop.McopProxy;
import com.prisaro.mcopsdk.mcop.domain.McopResponse;
import com.prisaro.mcopsdk.mcop.domain.MethodEnum;
import com.prisaro.mcopsdk.mcop.service.McopService;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit.Call;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class McopTransformImpl implements McopTransform {

    private static final String TAG = "mcopsdk.McopTransformImpl";

    @Override
    public McopResponse syncTransform(final McopProxy mcopProxy, Map<String, String> paramReaders) {
        // A null map is replaced with an empty one, so the loops and the Retrofit call run with no
        // parameters instead of throwing.
        if (null == paramReaders) {
            paramReaders = new HashMap<String, String>();
        }

        // Builds the URL for logging only: the first pair gets "?" and later pairs "&", e.g. base
        // + "?a=1&b=2". The loop after it encodes each value once, in the caller's map itself.
        String str_url = mcopProxy.getFinalBaseUrl();
        String appendChar = "?";
        for (String key : paramReaders.keySet()) {
            String value = Uri.encode(paramReaders.get(key));
            str_url += appendChar + key + "=" + value;
            appendChar = "&";
        }
        FastSimpleLog.log("McopTransformImpl", "url-->" + str_url);

        for (String key : paramReaders.keySet()) {
            paramReaders.put(key, Uri.encode(paramReaders.get(key)));
        }

        McopNetworkProp property = mcopProxy.getProperty();
        property.getProtocol();


        Response<ResponseBody> response = null;

        OkHttpClient client = new OkHttpClient();
        // socketTimeout is taken as seconds, and only the read timeout is set, so connecting keeps
        // OkHttp's default timeout.
        client.setReadTimeout(property.socketTimeout, TimeUnit.SECONDS);

        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(mcopProxy.getFinalBaseUrl())
                    .client(client)
                    .build();
            McopService service = retrofit.create(McopService.class);

            MethodEnum methodE = property.getMethod();
            // The GET call is built first and is the one executed for every method other than
            // POST.
            Call<ResponseBody> call = service.getXtopRequest("", paramReaders);

            if (MethodEnum.POST == methodE) {
                Map<String, Object> boday = new HashMap<String, Object>();
                // Each dataParams key leaves the query map, which is the caller's own map, and
                // goes into the body with its unencoded value; e.g. query keys {a, b} with
                // dataParams {b} send a in the query and b in the body.
                if (mcopProxy.mcopRequest != null && mcopProxy.mcopRequest.dataParams != null) {
                    Map<String, String> tmp = mcopProxy.mcopRequest.dataParams;
                    for(String key : tmp.keySet()) {
                        paramReaders.remove(key);
                        boday.put(key, tmp.get(key));
                    }
                }
                call = service.postXtopRequest("", boday, paramReaders);
            }
            // execute() blocks the calling thread until a response arrives or an exception is
            // thrown.
            response = call.execute();
            McopSdkLog.d("test", "response: " + response);

        } catch (MalformedURLException ex) {
            McopSdkLog.e(TAG, "URL Error");
        } catch (SocketTimeoutException ex) {
            McopSdkLog.e(TAG, "Socket Time Out Exception");
        } catch (ConnectTimeoutException ex) {
            McopSdkLog.e(TAG, "Connect Time Out Exception");
        } catch (IOException ioe) {
            McopSdkLog.e(TAG, "Open Connection Exception");
        } catch (Exception e) {
            McopSdkLog.e(TAG, "Exception: ", e);
        }
        // After any caught exception, response is still null here, and the parser is called with
        // it all the same.
        return McopNetworkResultParser.parseNetworkRlt(response, null, mcopProxy);
    }

    @Override
    public ApiID asyncTransform(McopProxy mcopProxy, Map<String, String> paramReaders, Handler handler) {
        return new ApiID(null, mcopProxy);
    }
}
