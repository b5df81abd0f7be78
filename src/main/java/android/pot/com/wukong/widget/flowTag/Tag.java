/*
 * Plain data holder for one tag in TagListView. Setters store each field and getters return it,
 * and TagListView reads title and checked to draw the matching TagView.
 */
package android.pot.com.wukong.widget.flowTag;

/**
 * TagListView 里的一个选项：标题、选中状态，以及调用方用来找回选项的编号、位置和所在行。
 */
public class Tag {
    /**
     * TagListView reads none of id, position or row; they are only kept here for callers.
     */
    private int id;
    private int position;
    private int row;
    private boolean checked;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSuperName(String superName) {
    }
}
