/*
 * Reply for a goods query: the PlatformResponse envelope with a DataBean payload whose
 * packageInfoList is typed as List<Object>, so its elements have no fixed shape and callers must
 * cast or re-read each one.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

import java.util.List;

public class PlatformVipGoodsResponseBean extends PlatformResponse<PlatformVipGoodsResponseBean.DataBean> {


    public static class DataBean {
        private List<Object> packageInfoList;

        public List<Object> getPackageInfoList() {
            return packageInfoList;
        }

        public void setPackageInfoList(List<Object> packageInfoList) {
            this.packageInfoList = packageInfoList;
        }

        @Override
        public String toString() {
            return "DataBean{packageInfoList=" + packageInfoList + "}";
        }
    }
}
