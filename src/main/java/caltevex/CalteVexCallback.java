/*
 * Handles a GraphRequest response by passing each instrument's a field to InstrumentUtility.a, but
 * only when the response's c field is null and its d JSON object holds a true "success" value.
 * Mode 0 runs these steps only if CrashShieldHandler.b returns false for ANRHandler's class, and
 * hands any non-JSON Throwable to CrashShieldHandler.a. Every other mode runs the same steps
 * without that check, so non-JSON throwables propagate.
 */
package caltevex;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class CalteVexCallback implements GraphRequest.Callback {
    public final int mode;
    /**
     * Raw list whose elements are cast to InstrumentData in the loops, so an element of any other
     * type throws ClassCastException.
     */
    public final List instruments;

    public CalteVexCallback(int mode, List instruments) {
        this.mode = mode;
        this.instruments = instruments;
    }

    @Override
    public final void a(GraphResponse response) {
        List instruments = this.instruments;
        switch (mode) {
            case 0:
                {
                    AtomicBoolean anrEnabled = ANRHandler.a;
                    // When this returns true, the response is ignored and nothing is passed on.
                    if (!CrashShieldHandler.b(ANRHandler.class)) {
                        try {
                            // Delete the uploaded reports once the server confirms success
                            if (response.c == null) {
                                JSONObject json = response.d;
                                // getBoolean throws JSONException when "success" is absent or not
                                // a boolean; the exception is caught below, so no instrument is
                                // passed on.
                                if (json != null && json.getBoolean("success")) {
                                    for (InstrumentData data : (List<InstrumentData>) instruments) {
                                        InstrumentUtility.a(data.a);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                        } catch (Throwable e) {
                            CrashShieldHandler.a(ANRHandler.class, e);
                        }
                    }
                    return;
                }
            default:
                try {
                    // Delete the uploaded reports once the server confirms success
                    if (response.c == null) {
                        JSONObject json = response.d;
                        if (json != null && json.getBoolean("success")) {
                            for (InstrumentData data : (List<InstrumentData>) instruments) {
                                InstrumentUtility.a(data.a);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
                return;
        }
    }
}
