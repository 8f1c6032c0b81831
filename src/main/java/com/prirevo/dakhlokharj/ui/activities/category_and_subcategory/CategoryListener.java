/*
 * Callback for a click on a category (a Group) or on one of its subcategories (a GroupDetail).
 */
package com.prirevo.dakhlokharj.ui.activities.category_and_subcategory;

import com.prirevo.dakhlokharj.model.Group;
import com.prirevo.dakhlokharj.model.GroupDetail;

public interface CategoryListener {
    void onCategoryClick(Group category);

    void onSubCategoryClick(GroupDetail groupDetail);
}
