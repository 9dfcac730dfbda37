// Stand-in for part of the obfuscated Volley fork the old app was built with (no served Volley has this API).
// The network: runs a request through the stack, retrying under its policy, and turns failures into
// TimeoutError, NetworkError or ServerError.
package com.android.volley;

import com.android.volley.toolbox.e;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class h {
    private final e stack;

    public h(e stack) {
        this.stack = stack;
    }

    public j performRequest(Request request) throws VolleyError {
        while (true) {
            VolleyError error;
            try {
                j response = stack.performRequest(request, request.f.getCurrentTimeout());
                if (response.statusCode >= 200 && response.statusCode < 300) {
                    return response;
                }
                error = new ServerError(response);
                if (response.statusCode < 500) {
                    throw error;
                }
            } catch (SocketTimeoutException ex) {
                error = new TimeoutError(ex);
            } catch (IOException ex) {
                error = new NetworkError(ex);
            }
            request.j.add(error);
            request.f.a(error);
        }
    }
}
