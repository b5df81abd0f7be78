/*
 * Three time-range choices: three days, three months and one year.
 */
package android.pot.com.wukong.model;

public enum FilterType {
    THREE_DAY,
    THREE_MONTH,
    ONE_YEAR;
}
