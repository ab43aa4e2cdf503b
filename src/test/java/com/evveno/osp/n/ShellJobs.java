package com.evveno.osp.n;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evveno.lib.utils.PreferenceUtils;
import com.evveno.osp.n.splash.entities.SplashDataEntity;
import com.evveno.osp.n.testing.Backend;
import com.evveno.osp.n.welcome.entities.WelcomeDataEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;

/**
 * Shared set-up of the shell's job tests: the stand-in server, the app driven as a user drives it
 * (AppLauncher), and the app-wide state a test leaves behind (Realm, sticky events) cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ShellJobs {
    protected final AppLauncher app = new AppLauncher();
    protected String url;

    @Before
    public void startServer() throws Exception {
        url = Backend.start();
        // The guide of a first start was seen (StartJobsTest goes through it).
        PreferenceUtils.getInstance(RuntimeEnvironment.getApplication(), "osp.guide").saveParam("shown", true);
        Realm.getDefaultInstance().where(SplashDataEntity.class).findAll().deleteAllFromRealm();
        Realm.getDefaultInstance().where(WelcomeDataEntity.class).findAll().deleteAllFromRealm();
    }

    @After
    public void stopServer() throws Exception {
        app.close();
        Backend.stop();
    }

    protected static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Logs in as the user (as the login screen does, which also clears the stored welcome picture)
     * and opens the home the login screen opens.
     */
    protected Activity home(String user, String password) throws Exception {
        Realm.getDefaultInstance().where(WelcomeDataEntity.class).findAll().deleteAllFromRealm();
        Backend.loginAs(user, password);
        return app.start(intent("ORG".equals(Backend.prefs().getStringParam("userType"))
                ? com.evveno.osp.n.main.OrgMainActivity.class : com.evveno.osp.n.main.ManagerMainActivity.class));
    }

    protected String text(String idOrText) {
        return ((TextView) app.find(idOrText)).getText().toString();
    }

    protected boolean shown(String idOrText) {
        try {
            View v = app.find(idOrText);
            return v.isShown();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    protected boolean onTop(Class<? extends Activity> cls) {
        return cls.isInstance(app.top());
    }
}
