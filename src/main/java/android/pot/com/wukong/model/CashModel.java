/*
 * Mutable name and content pair. Implementing Serializable lets it travel through Java object
 * serialization.
 */
package android.pot.com.wukong.model;

import java.io.Serializable;

/**
 * 缓存中的一条崩溃日志。
 */
public class CashModel implements Serializable {
    /**
     * Both fields start null and change only through the setters below.
     */
    private String name, content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
