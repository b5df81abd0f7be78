/*
 * Bottom dialog for choosing a product's nested options and a quantity before buying. Options form
 * a tree: each group holds values, and a value may hold further groups; combinTagData selects the
 * first group and first value at every level and records the default path, price and stock. The
 * list shows one row per level of the selected path, each row finding its group through getRowData
 * and drawing its values as tags; a tag tap rebuilds the selected path with setSelectData and
 * refreshes price, stock, summary text and row count. The buy button dismisses the dialog and
 * hands the listener a JSON of the chosen path, the tree, the quantity and the summary text.
 */
package android.pot.com.wukong.ui.shoppingcart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.pot.com.wukong.R;
import android.pot.com.wukong.fragment.BindCountDialogView;
import android.pot.com.wukong.model.ProductOptionsListModel;
import android.pot.com.wukong.model.ShopRecommondModel;
import android.pot.com.wukong.util.GsonUtil;
import android.pot.com.wukong.util.ImageLoadUtils;
import android.pot.com.wukong.util.TextCheckUtil;
import android.pot.com.wukong.widget.flowTag.Tag;
import android.pot.com.wukong.widget.flowTag.TagListView;
import android.pot.com.wukong.widget.flowTag.TagView;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ShopCartDialogView  extends DialogFragment implements View.OnClickListener{

    /**
     * Must be set before buy is tapped.
     */
    private OnsureClickListener listener;
    private TextView tv_money;
    private TextView tv_num;
    private TextView tv_option;
    private TextView tv_buy;
    private TextView tv_quantity;
    private MyRVAdapter mAdapter;
    private Context context;
    /**
     * Quantity, kept at 1 or more by the minus button and by typed input.
     */
    private int curNum = 1;
    private List<ProductOptionsListModel> listData;
    /**
     * Product price parsed once; the plus and minus buttons multiply it by curNum.
     */
    private Double singlePrice;
    private ShopRecommondModel shopModel;
    /**
     * Selected path in depth order as group, value, group, value; getOptionStr and
     * congfigSelectData depend on this alternation.
     */
    private List<Object> selectList = new ArrayList<>();
    /**
     * Price of the selected value, shown by setButtonShow.
     */
    private String curPrice;
    /**
     * Stock of the selected value: the deepest default value after construction, the tapped value
     * after a tag click; caps curNum.
     */
    private int totalCount;
    /**
     * Tags for the row currently being bound, filled by getRowData, null when the path ends before
     * that row.
     */
    private List<Tag> tagList = new ArrayList<>();
    private boolean isHide = false;
    /**
     * True while combinTagData is walking the selected path, so only that path is added to
     * selectList and sets price and stock.
     */
    private boolean selectBranch = true;

    /**
     * Used when the system recreates the fragment; onCreateView then dismisses it.
     */
    public ShopCartDialogView() {
    }

    /**
     * Defaults are selected at once, so the list must be non-null and every group's option_values
     * non-null, because combinTagData reads their size.
     */
    public ShopCartDialogView(Context context, List<ProductOptionsListModel> list,
                              ShopRecommondModel shopModel, boolean isHide) {
        this.context = context;
        listData = list;
        this.shopModel = shopModel;
        this.isHide = isHide;
        combinTagData(listData, 0,0);
    }

    public ShopCartDialogView(Context context, List<ProductOptionsListModel> list,
                              ShopRecommondModel shopModel) {
        this.context = context;
        listData = list;
        this.shopModel = shopModel;
        combinTagData(listData, 0,0);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attached activity replaces the constructor's context for inflating and for the quantity
        // dialog.
        context = activity;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Recreated by the system: the constructor's data and the caller's listener are gone, so
        // the dialog closes and is opened again from its screen.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.shop_cart_buy_dialog, null);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_up_down;
        initBody(v);
        // Summary starts from the default path built in the constructor.
        tv_option.setText(getOptionStr());
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = dm.widthPixels;
        // Integer arithmetic on the current value; if it holds WRAP_CONTENT (-2), -6/4 truncates
        // to -1, which is MATCH_PARENT.
        params.height = params.height * 3 / 4;
        getDialog().getWindow().setAttributes(params);
        // Replaces the default window background with a transparent one.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initBody(View v) {
        ImageView iv_icon = v.findViewById(R.id.iv_icon);
        tv_money = v.findViewById(R.id.tv_money);
        tv_num = v.findViewById(R.id.tv_num);
        tv_quantity = v.findViewById(R.id.tv_quantity);
        tv_option = v.findViewById(R.id.tv_option);
        tv_buy = v.findViewById(R.id.tv_buy);
        RecyclerView mRecyclerView = v.findViewById(R.id.mRecyclerView);
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        v.findViewById(R.id.iv_increase).setOnClickListener(this);
        v.findViewById(R.id.iv_reduce).setOnClickListener(this);
        v.findViewById(R.id.tv_buy).setOnClickListener(this);
        View bottom_view = v.findViewById(R.id.rl_bottom_view);

        // getPrice must be a numeric string or parseDouble throws.
        singlePrice = Double.parseDouble(shopModel.getPrice());
        // Product price shown first; setButtonShow below replaces it with the selected value's
        // price.
        tv_money.setText(TextCheckUtil.CheckString("¥ "+TextCheckUtil.formate2Money(shopModel.getPrice())));

        ImageLoadUtils.INSTANCE.loadOptionImageView(iv_icon  , shopModel.getImage(), R.drawable.zhanwei_001);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new MyRVAdapter();

        mRecyclerView.setAdapter(mAdapter);
        // isHide removes the bottom view from layout entirely.
        if(isHide){
            bottom_view.setVisibility(View.GONE);
        }else {
            bottom_view.setVisibility(View.VISIBLE);
        }

        tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindCountDialogView dialogfragment=new BindCountDialogView(context);
                dialogfragment.show(getActivity().getSupportFragmentManager(),"BindDialog");
                dialogfragment.setCancelable(false);
                dialogfragment.setSureClickListener(new BindCountDialogView.OnsureClickListener() {
                    @Override
                    public void sureClick(String name) {
                        // Typed quantities are capped at the current stock; non-numeric values
                        // and values below 1 are ignored.
                        int typed;
                        try {
                            typed = Integer.parseInt(name);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if(typed<1){
                            return;
                        }
                        // Typed value is capped at stock, e.g. stock 5 and typed 8 gives 5, typed
                        // 3 stays 3.
                        if(typed<totalCount){
                            curNum=typed;
                        }else{
                            curNum=totalCount;
                        }
                        tv_num.setText(""+curNum);

                    }
                });

            }
        });

        // Shows the default value's price and stock and sets whether buy is enabled.
        setButtonShow();
    }

    /**
     * Resets selection and numbers the tree: group i gets sec = row + 2i and its values row = row
     * + i + 1, so from row 0 the first group has sec 0 with values in row 1, and a child group of
     * a row-1 value has sec 1. Along the default path sec therefore equals depth, which is the
     * adapter position used to find each row.
     */
    private void combinTagData(List<ProductOptionsListModel> list,int row, int index) {
        for (int i = 0; i < list.size(); i++) {
            // First group at each level is selected, the rest cleared; it joins selectList only on
            // the selected branch.
            if(i==0){
                list.get(i).setSelect(true);
                if(selectBranch) selectList.add(list.get(i));
            }else {
                list.get(i).setSelect(false);
            }
            list.get(i).setSec(i+row);
            row++;
            List<ProductOptionsListModel.ProductOptionValue> valueList=list.get(i).getOption_values();

            for ( int j=0;j<valueList.size();j++) {
                valueList.get(j).setPosition(j);
                valueList.get(j).setRow(row);
                // First value of the first group is selected at every level; on the selected
                // branch it also sets stock and price, and deeper calls overwrite them so the
                // deepest default wins.
                if(i==0&&j==0){
                    if(selectBranch){
                        totalCount=valueList.get(j).getQuantity();
                        curPrice=valueList.get(j).getPrice();
                    }

                    list.get(i).getOption_values().get(j).setSelect(true);
                    if(selectBranch) selectList.add(list.get(i).getOption_values().get(j));

                }else {
                    list.get(i).getOption_values().get(j).setSelect(false);
                }

                list.get(i).getOption_values().get(j).setRow(row);
                if (isValueArray(list.get(i).getOption_values().get(j))) {
                    // Children stay on the selected branch only if the parent branch was and this
                    // value is selected; restoring the flag lets later siblings see the parent's
                    // state.
                    boolean parentBranch = selectBranch;
                    selectBranch = parentBranch && list.get(i).getOption_values().get(j).isSelect();
                    combinTagData(list.get(i).getOption_values().get(j).getOption_values()
                            ,row,j);
                    selectBranch = parentBranch;
                }

            }

        }
    }

    /**
     * Number of list rows, set by getLevel.
     */
    int level = 0;

    /**
     * Walks selected groups depth-first, bumping row at each and storing it in level, so level
     * ends as the depth of the selected path, e.g. color, then size under the chosen color, gives
     * 2; it stops at a selected value with no children.
     */
    private void getLevel(List<ProductOptionsListModel> list,int row) {
        for (ProductOptionsListModel model : list) {
            if(model.isSelect()){
                row++;
                level=row;
                if(model.getOption_values()==null) break;
                for (int i=0;i<model.getOption_values().size();i++){
                    if(model.getOption_values().get(i).isSelect()){
                        if (isValueArray(model.getOption_values().get(i))) {
                            getLevel(model.getOption_values().get(i).getOption_values(),row);
                        }else {
                            return;
                        }
                    }
                }

            }

        }
    }

    /**
     * True when the value holds nested groups.
     */
    private boolean isValueArray(ProductOptionsListModel.ProductOptionValue value) {
        if (value.getOption_values() != null) {
            return true;
        }
        return false;
    }

    /**
     * Group matched by the last getRowData call; its name labels the row.
     */
    private ProductOptionsListModel temList;
    /**
     * Follows selected groups and their selected values down the path until a selected group has
     * sec equal to row, then turns its values into tags; reaching a selected leaf value first sets
     * tagList to null.
     */
    private void getRowData(List<ProductOptionsListModel> list, int row) {
        if(list!=null){
            for(int i=0;i<list.size();i++){
                if(list.get(i).isSelect()){

                    if(list.get(i).getSec()==row){
                        temList=list.get(i);
                        setTagView(temList.getOption_values(),row);
                        tagList=setTagView(list.get(i).getOption_values(),row);


                        return;
                    }else {
                        for (int j=0;j<list.get(i).getOption_values().size();j++){

                            if(list.get(i).getOption_values().get(j).isSelect()){

                                if(list.get(i).getOption_values().get(j).getOption_values()!=null){
                                    getRowData(list.get(i).getOption_values().get(j).getOption_values(),row);
                                    return;
                                }else {
                                    tagList=null;
                                }
                            }
                        }
                    }
                }

            }
        }else {
            tagList=null;
        }

    }

    /**
     * One tag per value, with id and position equal to its index, row equal to the group's sec,
     * and checked mirroring the value's selection.
     */
    private List<Tag> setTagView(List<ProductOptionsListModel.ProductOptionValue> list,int row) {
        List<Tag> optionTags = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setPosition(i);
            tag.setRow(row);
            tag.setChecked(list.get(i).isSelect());
            tag.setSuperName(list.get(i).getName());
            tag.setTitle(list.get(i).getOption_value_name());
            optionTags.add(tag);
        }
        return optionTags;
    }

    /**
     * Runs on each bind, so a recycled holder gets fresh tags and a fresh click listener.
     */
    private void setTagView(final MyRVAdapter.ViewHolder viewHolder,final int row) {
        getRowData(listData,row);

        if(tagList!=null&&tagList.size()>0){
            viewHolder.tagview.setTags(tagList);
            viewHolder.tv_option_name.setText(temList.getName());
        }

        viewHolder.tagview.setOnTagClickListener(new TagListView.OnTagClickListener() {
             @Override
             public void onTagClick(TagView tagView, Tag tag) {
                 // Path is rebuilt from scratch because setSelectData re-adds every selected group
                 // and value.
                 selectList.clear();
                 setSelectData(tag,listData);
                 setButtonShow();
                 // Quantity goes back to 1 since the stock limit may have changed.
                 curNum =1;
                 tv_num.setText(""+curNum);
                 tv_option.setText(getOptionStr());
                 // Rebinding recounts rows, since a value with children adds levels; those levels
                 // show the first-group and first-value defaults combinTagData set at every depth.
                 mAdapter.notifyDataSetChanged();
             }

         });

    }

    /**
     * Joins the path as name, colon, value name and two spaces, e.g. [Color, Red, Size, L] gives
     * "Color:Red  Size:L  ".
     */
    private String getOptionStr(){
        StringBuffer sb = new StringBuffer();

        for (int i=0;i<selectList.size();i++){
            if(selectList.get(i) instanceof ProductOptionsListModel){
                sb.append(((ProductOptionsListModel)selectList.get(i)).getName());
            }
            if(selectList.get(i) instanceof ProductOptionsListModel.ProductOptionValue){
                sb.append(":");
                sb.append(((ProductOptionsListModel.ProductOptionValue)selectList.get(i)).getOption_value_name()+"  ");
            }
        }
        return  sb.toString();
    }

    /**
     * Walks selected groups; in the group whose sec equals the tag's row it selects the value at
     * the tag's position, clears its siblings and takes that value's stock and price; every
     * selected group and value on the way down is added to selectList.
     */
    private void setSelectData(Tag tag ,List<ProductOptionsListModel> list) {
        if(list!=null){
            for(int i=0;i<list.size();i++){
                if(list.get(i).isSelect()){
                    if(list.get(i).getSec()==tag.getRow()){
                        list.get(i).setSelect(true);
                        selectList.add(list.get(i));
                        if(list.get(i).getOption_values()!=null){
                            for (int j=0;j<list.get(i).getOption_values().size();j++){
                                if(tag.getPosition()==list.get(i).getOption_values().get(j).getPosition()){
                                    totalCount=list.get(i).getOption_values().get(j).getQuantity();
                                    curPrice=list.get(i).getOption_values().get(j).getPrice();

                                    list.get(i).getOption_values().get(j).setSelect(true);
                                    selectList.add(list.get(i).getOption_values().get(j));

                                    // Descending adds the new value's default-selected groups and
                                    // values to the path.
                                    if(list.get(i).getOption_values().get(j).getOption_values()!=null){
                                        setSelectData(tag,list.get(i).getOption_values().get(j).getOption_values());
                                    }
                                }else {
                                    list.get(i).getOption_values().get(j).setSelect(false);
                                }
                            }
                        }

                    }else {
                        if(list.get(i).isSelect()){
                            selectList.add(list.get(i));
                        }
                        // Other selected groups pass through: their selected value is kept and its
                        // children searched; option_values must be non-null here.
                        for (int j=0;j<list.get(i).getOption_values().size();j++){
                                if(list.get(i).getOption_values().get(j).isSelect()){
                                    selectList.add(list.get(i).getOption_values().get(j));
                                    setSelectData(tag,list.get(i).getOption_values().get(j).getOption_values());
                                }
                        }
                    }
                }

            }
        }
    }

    /*
    设置库存，可购买状态
     */
    private void setButtonShow(){
        // Price and stock of the selected value; buy is disabled and greyed when stock is 0 or
        // less.
        tv_money.setText(TextCheckUtil.CheckString("¥ "+TextCheckUtil.formate2Money(curPrice)));
        tv_quantity.setText(TextCheckUtil.CheckString("库存"+totalCount)+"件");
        if(totalCount<=0){
            tv_buy.setEnabled(false);
            tv_buy.setBackgroundColor(Color.parseColor("#dddddd"));
        }else {
            tv_buy.setEnabled(true);
            tv_buy.setBackgroundColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Serialises the pruned pairs from congfigSelectData with GsonUtil.
     */
    private String getOptionJson(){
        List<Object> list =congfigSelectData();
        return GsonUtil.getJsonStr(list);
    }

    /**
     * Reads selectList two entries at a time, group then value, and emits each group with
     * option_values cut to the one chosen value, e.g. [Color, Red, Size, L] becomes [Color{Red},
     * Size{L}]; an odd-length list would read past its end.
     */
    private List<Object> congfigSelectData() {
        List<Object> arrayList=new ArrayList();
        for(int i=0;i<selectList.size();i++){
            ProductOptionsListModel typeModel=new  ProductOptionsListModel();
            ProductOptionsListModel.ProductOptionValue valueModel;
            if(selectList.get(i) instanceof ProductOptionsListModel){

                typeModel=(ProductOptionsListModel)selectList.get(i);
            }
            i++;
            if(selectList.get(i) instanceof ProductOptionsListModel.ProductOptionValue){
                valueModel=(ProductOptionsListModel.ProductOptionValue)selectList.get(i);
                // Group and value are the tree's own objects, so this clears the chosen value's
                // nested groups and cuts each group to its chosen value inside listData itself.
                if(valueModel.getOption_values()!=null){
                    ProductOptionsListModel. ProductOptionValue model=  new ProductOptionsListModel().new ProductOptionValue();
                    model=valueModel;
                    model.setOption_values(null);
                    List<ProductOptionsListModel.ProductOptionValue> modelList =new ArrayList<>();
                    modelList.add(model);
                    typeModel.setOption_values(modelList);
                }else {
                    List<ProductOptionsListModel.ProductOptionValue> modelList =new ArrayList<>();
                    modelList.add(valueModel);
                    typeModel.setOption_values(modelList);
                }

            }

            arrayList.add(typeModel);

        }

        return arrayList;
    }



    public class MyRVAdapter extends RecyclerView.Adapter<MyRVAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Inflates one row with a group label and a tag list.
            View view = LayoutInflater.from(context).inflate(R.layout.item_option_dialog, parent, false);

            ViewHolder holder = new ViewHolder(view);
             return holder;
        }

        @Override
        public void onBindViewHolder(MyRVAdapter.ViewHolder holder, int position) {
            // Adapter position is the depth looked up by sec in getRowData.
            setTagView(holder, position);
        }

        @Override
        public int getItemCount() {
            // Recounted on every call so the row count follows the current selection.
            level = 0;
            getLevel(listData, 0);
            return level;

        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_option_name;
            public TagListView tagview;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_option_name = itemView.findViewById(R.id.tv_option_name);
                tagview = itemView.findViewById(R.id.tagview);
            }

        }
    }

    public void setSureClickListener(OnsureClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                dismiss();
                // Arguments are evaluated left to right, so getOptionJson has already cut down
                // listData before it is passed.
                listener.sureClick(getOptionJson(),listData, curNum, tv_option.getText().toString());
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_reduce:
                // Quantity never drops below 1.
                if(curNum>1){
                    curNum--;
                    Double price = singlePrice * curNum;
                    tv_num.setText("" + curNum);

                }
                break;
            case R.id.iv_increase:
                // Quantity never rises above the selected value's stock.
                if(curNum<totalCount){
                    curNum++;
                    Double price = singlePrice * curNum;
                    tv_num.setText("" + curNum);

                }
                break;
            default:
                break;
        }
    }

    public interface OnsureClickListener{
        /**
         * Receives the option JSON, the option tree, the quantity and the summary text.
         */
        void sureClick(String optioStr,List<ProductOptionsListModel> listData, int num, String optName);
    }

}
