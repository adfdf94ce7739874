package components;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public final class ComponentEnabler {
    private ComponentEnabler() {}

    public static void setComponentState(PackageManager pm, ComponentName component, int state) {
        pm.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
