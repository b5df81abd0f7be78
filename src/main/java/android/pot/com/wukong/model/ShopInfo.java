/*
 * Declares an empty class with no fields or methods.
 */
package android.pot.com.wukong.model;

public class ShopInfo {
}
