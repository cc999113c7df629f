/*
 * Builds EllaDexRequest objects directly and feeds parseNetworkResponse hand-written JSON bodies,
 * so the request's URL is never contacted. Header checks call getHeaders before and after logIn.
 */
package com.elladex.backend.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.elladex.android.AppTestBase;
import com.elladex.backend.models.responses.AuthResponse;
import com.elladex.backend.models.responses.CommentDetailsResponse;
import com.elladex.backend.models.responses.ErrorResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules of EllaDexRequest: the "data" of a success answer, an "error" answer, the bearer token. */
@RunWith(RobolectricTestRunner.class)
public class EllaDexRequestTest extends AppTestBase {

    private static <T> EllaDexRequest<T> request(Class<T> type) {
        return new EllaDexRequest<>("http://127.0.0.1:8765/api/x", 0, null, type, null,
                new HashMap<String, String>(), "test", false, "yyyy-MM-dd HH:mm:ss");
    }

    private static NetworkResponse answer(String json) {
        // Volley's byte-array constructor gives a 200 status with no headers, so only the body
        // differs between the cases.
        return new NetworkResponse(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void successDataIsUnwrappedAndAnErrorBodyIsAnError() {
        Response<AuthResponse> auth = request(AuthResponse.class).parseNetworkResponse(
                answer("{\"status\":\"success\",\"data\":{\"access_token\":\"t1\",\"username\":\"demo\"}}"));
        assertEquals("t1", auth.result.accessToken);

        Response<CommentDetailsResponse[]> list = request(CommentDetailsResponse[].class).parseNetworkResponse(
                answer("{\"status\":\"success\",\"data\":[{\"id\":4,\"comment\":\"Hi\"},{\"id\":5,\"comment\":\"[ok]\"}]}"));
        // The second element of a "data" array must come through as its own object, with its text
        // "[ok]" kept unchanged.
        assertEquals("[ok]", list.result[1].comment);

        Response<AuthResponse> refused = request(AuthResponse.class).parseNetworkResponse(
                answer("{\"status\":\"error\",\"error\":\"invalid_grant\",\"error_code\":3}"));
        // A body whose status is "error" gives no result; its error carries error_code 3 as
        // errorCode.
        assertEquals(3, ((ErrorResponse) refused.error).errorCode);
    }

    @Test
    public void bearerTokenIsSentOnlyAfterLogIn() throws Exception {
        // With no login there is no Authorization header. After logIn as sam it carries the token
        // of that session in the form "Bearer sam-token".
        assertFalse(request(AuthResponse.class).getHeaders().containsKey(HeaderFields.AUTHORIZATION));
        logIn("sam", "sam12345");
        assertEquals("Bearer sam-token", request(AuthResponse.class).getHeaders().get(HeaderFields.AUTHORIZATION));
    }
}
