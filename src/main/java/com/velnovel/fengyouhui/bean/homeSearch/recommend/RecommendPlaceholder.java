/*
 * An empty class with no fields or methods that carries no data.
 */
package com.velnovel.fengyouhui.bean.homeSearch.recommend;

public class RecommendPlaceholder {

}
