package com.evveno.osp.n.login.entities;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.lib.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reply of login/mobile.do (POST userName, password = lower-case MD5 of the password):
 * <pre>
 * {
 *   "code": "0000",                 // 1001 wrong password, 1002 locked, 1003 company closed, 9999 failed
 *   "uuid": "…",                    // sent with every later request
 *   "userId": "…",
 *   "userName": "zhangsan",         // the login name
 *   "realName": "张三",              // the name shown to the user
 *   "userType": "ORG",              // ORG, MANAGE, PUB (ADMIN may not log in here)
 *   "category": "AREA",             // AREA or SCHOOL for MANAGE users
 *   "menuList": [
 *     {"id": "project", "name": "项目管理", "operList": ["addPlace", "deliver", "editMaterial", "historyLog"]},
 *     {"id": "device", "name": "设备管理", "operList": ["add", "mainten", "historyLog"]},
 *     {"id": "after", "name": "售后服务", "operList": ["editWorkOrder"]},
 *     {"id": "sign", "name": "签到", "operList": ["opt"]},
 *     {"id": "vendor", "name": "集成商"},
 *     ...
 *   ]
 * }
 * </pre>
 * Every menu the grid has a tile for (TILES) becomes a tile of the application grid (pref
 * "aliasMenu"); sign is the top bar's 签到 and no tile. A menu's id is also the
 * flag of that module (project, after, device, sign; resource = vendor or arearesource), and each
 * operation of a menu gives the flag menu id + operation ("projectAddPlace", "deviceAdd",
 * "afterEditWorkOrder", "signOpt", ...).
 */
public class MenuEntity {
    private String code;
    private String uuid;
    private String userId;
    private String userName;
    private String realName;
    private String userType;
    private String category;
    private List<MenuListBean> menuList;

    /**
     * The menus of the application grid's tiles (AppOrgFragment, AppManagerFragment).
     */
    private static final List<String> TILES = Arrays.asList("project", "device", "after", "vendor", "arearesource",
            "equipmentmonitor", "manufacturerevaluation", "appanalysis", "faultanalysis", "experiment");

    /**
     * The flags the screens read, each as menu id + operation ("" = the menu itself).
     */
    private static final String[][] FLAGS = {
            {"project", ""}, {"after", ""}, {"device", ""}, {"sign", ""},
            {"sign", "opt"},
            {"device", "add"}, {"device", "mainten"}, {"device", "historyLog"},
            {"project", "addPlace"}, {"project", "deliver"}, {"project", "editMaterial"}, {"project", "historyLog"},
            {"after", "editWorkOrder"}};

    /**
     * Writes the logged-in user and the rights of the reply into the preferences; flags the
     * reply does not grant are written false.
     */
    public static void parse(MenuEntity entity, PreferenceUtils preferenceUtils) {
        preferenceUtils.saveParam("uuid", entity.getUuid());
        preferenceUtils.saveParam("userId", entity.getUserId());
        preferenceUtils.saveParam("name", entity.getUserName());
        preferenceUtils.saveParam("userName", entity.getRealName());
        preferenceUtils.saveParam("userType", entity.getUserType());
        preferenceUtils.saveParam("category", entity.getCategory());
        List<AliasMenu> aliasMenus = new ArrayList<>();
        List<MenuListBean> menuList = entity.getMenuList();
        for (MenuListBean menu : menuList) {
            if (TILES.contains(menu.getId())) aliasMenus.add(new AliasMenu(menu.getId(), menu.getName()));
        }
        preferenceUtils.saveParam("aliasMenu", GsonUtils.list2JsonStr(aliasMenus));
        for (String[] flag : FLAGS) {
            String key = flag[1].isEmpty() ? flag[0]
                    : flag[0] + Character.toUpperCase(flag[1].charAt(0)) + flag[1].substring(1);
            preferenceUtils.saveParam(key, has(menuList, flag[0], flag[1]));
        }
        preferenceUtils.saveParam("resource", has(menuList, "vendor", "") || has(menuList, "arearesource", ""));
    }

    private static boolean has(List<MenuListBean> menuList, String id, String oper) {
        for (MenuListBean menu : menuList) {
            if (id.equals(menu.getId())) {
                return oper.isEmpty() || (menu.getOperList() != null && menu.getOperList().contains(oper));
            }
        }
        return false;
    }

    public String getCode() {
        return code;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserType() {
        return userType;
    }

    public String getCategory() {
        return category;
    }

    public List<MenuListBean> getMenuList() {
        return menuList;
    }

    /**
     * One menu the user may open, with the operations allowed in it.
     */
    public static class MenuListBean {
        private String id;
        private String name;
        private List<String> operList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<String> getOperList() {
            return operList;
        }
    }
}
