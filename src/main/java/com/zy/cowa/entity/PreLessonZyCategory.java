/*
 * Keeps a named category of resources in a list that starts empty, so adding never finds a null
 * list.
 */
package com.zy.cowa.entity;

import java.util.ArrayList;
import java.util.List;

public class PreLessonZyCategory {

    private String mCategoryName;
    private List<PreLessonResModel> resModels = new ArrayList<PreLessonResModel>();

    public PreLessonZyCategory(String CategoryName) {
        mCategoryName = CategoryName;
    }

    public String getZyCategoryName() {
    	
        return mCategoryName;
    }

    public void addItem(PreLessonResModel preLessonResModel) {
        resModels.add(preLessonResModel);
    }

    public void setDataList(List<PreLessonResModel> resModelList) {
        // Appends rather than replaces, so calling it twice with the same list stores every item
        // twice.
        resModels.addAll(resModelList);
    }
    
    
    

    /**
     * Returns null for any position at or past the end; with 3 items, getItemCount() is 4 and
     * getItem(3) gives null for that last slot.
     */
    public PreLessonResModel getItem(int pos) {
        return (pos < resModels.size()) ? resModels.get(pos) : null;
    }

    // one extra slot beyond the stored items
    public int getItemCount() {
        return resModels.size() + 1;
    }
}
