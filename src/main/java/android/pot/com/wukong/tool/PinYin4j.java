package android.pot.com.wukong.tool;

/**
 * 拼音工具的入口对象；标题转拼音由 PingYinUtil 完成，这里不持有状态。
 */
public class PinYin4j {
}
