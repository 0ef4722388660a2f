package app.recommend.online;

import com.ralbetec.jalnoren.wmrecommend.core.bean.AppInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The apps the server sent for one place, by app id.
 */
public class AppInfoGroup {
    public Map<Integer, AppInfoBean> appInfoMap = new HashMap<>();
}
