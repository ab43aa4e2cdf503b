/*
 * Feeds two login replies, built by Gson from JSON strings, through MenuEntity.parse into one
 * preferences store and reads back what parse wrote. The first reply checks the user fields, the
 * aliasMenu tile list and the boolean flags keyed by menu id and by id plus operation. The second
 * reply is parsed into the same store and checks that flags set by the first are cleared again.
 */
package com.evveno.osp.n.login.entities;

import android.content.Context;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.lib.utils.PreferenceUtils;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The login reply decides who the user is and what the screens offer: MenuEntity.parse must
 * leave the preferences the home screens, the grid and the module gates read.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuEntityParseTest {

    /**
     * Organisation user with four menus: project, after and sign carry operations, vendor carries
     * none, and category is empty.
     */
    private static final String ORG_REPLY = "{\"code\":\"0000\",\"uuid\":\"u-1\",\"userId\":\"7\","
            + "\"userName\":\"engineer1\",\"realName\":\"张工\",\"userType\":\"ORG\",\"category\":\"\","
            + "\"menuList\":[{\"id\":\"project\",\"name\":\"项目管理\",\"operList\":[\"deliver\",\"editMaterial\"]},"
            + "{\"id\":\"after\",\"name\":\"售后服务\",\"operList\":[\"editWorkOrder\"]},"
            + "{\"id\":\"sign\",\"name\":\"签到\",\"operList\":[\"opt\"]},"
            + "{\"id\":\"vendor\",\"name\":\"集成商\"}]}";

    /**
     * Manager reply with a single device menu and category SCHOOL, used to check that earlier
     * rights are taken away.
     */
    private static final String MANAGER_REPLY = "{\"code\":\"0000\",\"uuid\":\"u-2\",\"userId\":\"8\","
            + "\"userName\":\"manager1\",\"realName\":\"李校长\",\"userType\":\"MANAGE\",\"category\":\"SCHOOL\","
            + "\"menuList\":[{\"id\":\"device\",\"name\":\"设备管理\",\"operList\":[\"add\"]}]}";

    @Test
    public void loginReplyLeavesUserMenusAndFlags() {
        Context context = RuntimeEnvironment.getApplication();
        // Both parses write to this one store, so the second set of assertions sees whatever the
        // first parse left.
        PreferenceUtils prefs = PreferenceUtils.getInstance(context, "osp.settings");
        MenuEntity.parse(new Gson().fromJson(ORG_REPLY, MenuEntity.class), prefs);

        assertEquals("u-1", prefs.getStringParam("uuid"));
        assertEquals("ORG", prefs.getStringParam("userType"));
        assertEquals("7", prefs.getStringParam("userId"));
        // "name" is the login name the silent re-login sends; "userName" is shown on the Mine tab
        assertEquals("engineer1", prefs.getStringParam("name"));
        assertEquals("张工", prefs.getStringParam("userName"));

        // the application grid reads the tiles back the way AppManagerFragment does; sign has none
        List<AliasMenu> tiles = GsonUtils.fromJsonList(prefs.getStringParam("aliasMenu"), AliasMenu.class);
        // Four menus in the reply give three tiles, because sign gets none.
        assertEquals(3, tiles.size());
        assertEquals("project", tiles.get(0).getId());
        assertEquals("项目管理", tiles.get(0).getName());

        // A flag key is either the menu id, or the id followed by the operation with its first
        // letter capitalised; for example, project plus deliver gives projectDeliver.
        assertTrue(prefs.getBooleanParam("project", false));
        assertTrue(prefs.getBooleanParam("projectDeliver", false));
        assertTrue(prefs.getBooleanParam("projectEditMaterial", false));
        // The default is the opposite of the expected value, so an absent key fails the check.
        // projectAddPlace is not in the reply, so parse must have written it false.
        assertFalse(prefs.getBooleanParam("projectAddPlace", true));
        assertTrue(prefs.getBooleanParam("afterEditWorkOrder", false));
        assertTrue(prefs.getBooleanParam("sign", false));
        assertTrue(prefs.getBooleanParam("signOpt", false));
        // resource is not among this reply's menu ids, yet it is expected true after it.
        assertTrue(prefs.getBooleanParam("resource", false));
        // device is missing from the org reply and, with a true default, must have been stored
        // false.
        assertFalse(prefs.getBooleanParam("device", true));

        // a later login with fewer rights takes the old ones away
        MenuEntity.parse(new Gson().fromJson(MANAGER_REPLY, MenuEntity.class), prefs);
        assertEquals("MANAGE", prefs.getStringParam("userType"));
        assertEquals("SCHOOL", prefs.getStringParam("category"));
        // These rights from the first reply now read false even with true defaults, so parse
        // writes them false rather than leaving the old values.
        assertFalse(prefs.getBooleanParam("project", true));
        assertFalse(prefs.getBooleanParam("projectDeliver", true));
        assertFalse(prefs.getBooleanParam("signOpt", true));
        assertFalse(prefs.getBooleanParam("resource", true));
        assertTrue(prefs.getBooleanParam("device", false));
        assertTrue(prefs.getBooleanParam("deviceAdd", false));
        // deviceMainten is not in the device menu's operList, so it is stored false.
        assertFalse(prefs.getBooleanParam("deviceMainten", true));
        // The tile list is replaced, not appended: one menu gives one tile.
        assertEquals(1, GsonUtils.fromJsonList(prefs.getStringParam("aliasMenu"), AliasMenu.class).size());
    }
}
