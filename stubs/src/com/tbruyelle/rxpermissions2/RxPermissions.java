// Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.RxPermissions (not served by any registry).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 运行时权限申请：每个权限在主线程发出一个Permission，已授予的立即发出，
 * 其余交给一个无界面的Fragment向系统申请；不会发出错误
 */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> pending = new ArrayList<>();
                for (String name : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                        emitter.onNext(new Permission(name, true, false));
                    } else {
                        pending.add(name);
                    }
                }
                if (pending.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                // Requesting needs a FragmentActivity; for any other Activity the cast fails and
                // every ungranted permission is reported as denied rather than throwing.
                try {
                    // A new fragment is added for each subscription and removes itself once
                    // results arrive, instead of the real library's single reused fragment.
                    PermissionFragment fragment = new PermissionFragment();
                    fragment.emitter = emitter;
                    fragment.names = pending.toArray(new String[0]);
                    ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                            .add(fragment, "RxPermissions").commitNow();
                    fragment.requestPermissions(fragment.names, REQUEST_CODE);
                } catch (Exception e) {
                    // 无法申请时按未授予处理
                    for (String name : pending) {
                        emitter.onNext(new Permission(name, false, false));
                    }
                    emitter.onComplete();
                }
            }
        });
    }

    private static final int REQUEST_CODE = 42;

    /**
     * 代为申请权限的无界面Fragment，收到结果后移除自己
     */
    public static class PermissionFragment extends Fragment {
        ObservableEmitter<Permission> emitter;
        String[] names;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || emitter == null) {
                return;
            }
            // 对话框被取消时结果为空，按未授予发出
            for (String name : names) {
                boolean granted = false;
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (name.equals(permissions[i])) {
                        granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                emitter.onNext(new Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)));
            }
            emitter.onComplete();
            emitter = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
