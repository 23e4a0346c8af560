/*
 * Lists installed packages through the context held by PicksMob and keeps those without the system
 * flag, behind one shared instance created when the class loads.
 */
package com.alterel.func.cache;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.picksinit.PicksMob;

import java.util.ArrayList;
import java.util.List;

/**
 * Package queries of the market code, through the SDK's context.
 */
public class PackageManagerWrapper {
    private static final PackageManagerWrapper instance = new PackageManagerWrapper();

    public static PackageManagerWrapper getInstance() {
        return instance;
    }

    /**
     * The installed packages that are not part of the system image.
     */
    public List<PackageInfo> getUserPkgInfoList() {
        List<PackageInfo> userPkgs = new ArrayList<PackageInfo>();
        List<PackageInfo> pkgs = PicksMob.getInstance().getContext().getPackageManager()
                .getInstalledPackages(0);
        for (PackageInfo pkg : pkgs) {
            // A package without application info is kept as a user package; with it, only the
            // FLAG_SYSTEM bit decides.
            if (pkg.applicationInfo == null
                    || (pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                userPkgs.add(pkg);
            }
        }
        return userPkgs;
    }
}
