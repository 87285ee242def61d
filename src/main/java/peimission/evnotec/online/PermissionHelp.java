package peimission.evnotec.online;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a set of runtime permissions and reports the outcome. The host forwards its
 * onRequestPermissionsResult here; each helper answers only to its own request code, so one host
 * can forward to several helpers. Failure hints are matched to the permissions by index.
 */
public class PermissionHelp {
    private static int nextRequestCode = 0x5100;

    private Activity activity;
    private Fragment fragment;
    private String[] permissions = new String[0];
    private String[] failureHint = new String[0];
    private onPermissionListener listener;
    private final int requestCode;

    public interface onPermissionListener {
        void successful();

        void failure();
    }

    public PermissionHelp(Activity activity) {
        this.activity = activity;
        requestCode = newRequestCode();
    }

    public PermissionHelp(Fragment fragment) {
        this.fragment = fragment;
        requestCode = newRequestCode();
    }

    /**
     * Request codes stay in the lower 16 bits, as FragmentActivity requires.
     */
    private static synchronized int newRequestCode() {
        int code = nextRequestCode;
        nextRequestCode = nextRequestCode >= 0x51ff ? 0x5100 : nextRequestCode + 1;
        return code;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
    }

    public void setFailureHint(String[] failureHint) {
        this.failureHint = failureHint == null ? new String[0] : failureHint;
    }

    /**
     * Calls successful() at once when everything is granted already, otherwise asks for the
     * missing permissions and answers from onRequestPermissionsResult.
     */
    public void CallPermissions(onPermissionListener listener) {
        this.listener = listener;
        Context context = getContext();
        if (context == null) return;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) listener.successful();
            return;
        }
        String[] request = missing.toArray(new String[0]);
        if (fragment != null) {
            fragment.requestPermissions(request, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, request, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || listener == null) return;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                showHint(permissions[i]);
                listener.failure();
                return;
            }
        }
        // An interrupted request comes back with no results; that is no grant.
        if (grantResults.length == 0) {
            listener.failure();
            return;
        }
        listener.successful();
    }

    private void showHint(String permission) {
        Context context = getContext();
        if (context == null) return;
        for (int i = 0; i < this.permissions.length && i < failureHint.length; i++) {
            if (this.permissions[i].equals(permission)) {
                Toast.makeText(context, failureHint[i], Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    private Context getContext() {
        return fragment != null ? fragment.getActivity() : activity;
    }
}
