package cn.dorreza.library.common;

import cn.dorreza.library.model.FirstClassifyModel;

import java.util.ArrayList;

/**
 * 分类界面的管理类
 */

public class ClassifyManager {
    public static ArrayList<String> firstMenuList = new ArrayList<>();
    public static ArrayList<FirstClassifyModel> menuList = new ArrayList<>();

    private ClassifyManager() {
    }

    public static ClassifyManager getInstance() {
        // The holder class builds the instance on the first getInstance call.
        return ClassifyManager.SingletonHolder.sInstance;
    }

    //初始化第一层菜单的数据
    public void getFirstClassifyData(ArrayList<FirstClassifyModel> menuLists) {
        int size = menuLists.size();
        firstMenuList.clear();
        for (int i = 0; i < size; i++) {
            // Names are appended to a shared static list that is cleared first, so a second call
            // does not duplicate them.
            firstMenuList.add(menuLists.get(i).getFirstClassifyName());
        }

    }


    private static class SingletonHolder {
        static ClassifyManager sInstance = new ClassifyManager();
    }

}
