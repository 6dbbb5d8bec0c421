/*
 * Gson maps the reply's nested data object onto DataBean and each menuList entry onto
 * MenuListBean; all three classes are read only through getters. The toString methods print the
 * nested beans through their own toString. MenuListBean's version shows only id and name and
 * leaves out both URLs.
 */
package com.talvirio.center.sdk.http.response;

import java.util.List;

/**
 * Reply of the float-menu request: data.floatingWindowLogoUrl is a string holding the logo JSON,
 * data.menuList the server's menu items.
 */
public class MenuInitResponse {
    /**
     * Null when the reply has no data key, because Gson leaves absent fields unset.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MenuInitResponse{data=" + data + "}";
    }

    public static class DataBean {
        private String floatingWindowLogoUrl;
        /**
         * Likewise null, not an empty list, when the reply has no menuList.
         */
        private List<MenuListBean> menuList;

        public String getFloatingWindowLogoUrl() {
            return floatingWindowLogoUrl;
        }

        public List<MenuListBean> getMenuList() {
            return menuList;
        }

        @Override
        public String toString() {
            return "DataBean{floatingWindowLogoUrl=" + floatingWindowLogoUrl + ", menuList=" + menuList + "}";
        }

        /**
         * One server menu entry. The icon and jump URLs are kept as given, and nothing here checks
         * them.
         */
        public static class MenuListBean {
            private String menuId;
            private String menuName;
            private String menuIconUrl;
            private String menuJumpUrl;

            public String getMenuId() {
                return menuId;
            }

            public String getMenuName() {
                return menuName;
            }

            public String getMenuIconUrl() {
                return menuIconUrl;
            }

            public String getMenuJumpUrl() {
                return menuJumpUrl;
            }

            @Override
            public String toString() {
                return "MenuListBean{menuId=" + menuId + ", menuName=" + menuName + "}";
            }
        }
    }
}
