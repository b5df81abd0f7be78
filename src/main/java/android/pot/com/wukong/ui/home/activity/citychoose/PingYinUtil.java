/*
 * Converts each character separately with pinyin4j, taking the first listed reading of any Chinese
 * character and copying every other character unchanged.
 */
package android.pot.com.wukong.ui.home.activity.citychoose;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转小写无声调拼音，如 "北京" 得 "beijing"，供城市排序和资讯标题搜索。
 */
public class PingYinUtil {

    public static String getPingYin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder out = new StringBuilder();
        try {
            for (char c : text.toCharArray()) {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // Non-Chinese characters get no reading and are kept as they are, so "A城" yields
                // "Acheng", with the A still in upper case.
                out.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On a format error the original text comes back unconverted.
            return text;
        }
        return out.toString();
    }
}
