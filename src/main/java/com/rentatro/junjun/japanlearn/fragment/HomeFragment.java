/*
 * Shows one of three fixed kana lists as a tappable grid, and on a tap shows a toast with the
 * cell's getC text and hands a "voices/" asset path to PlayerAssetRes. The type chooses both the
 * list and the column count. It travels in the arguments bundle, so a fragment rebuilt through the
 * empty constructor can choose the same list in onCreateView. onCreateView sets the context,
 * inflates the layout and calls initViews, which connects MyGridAdapter and the click listener to
 * the same dataAyukyoList, so a grid position always indexes that list.
 */
package com.rentatro.junjun.japanlearn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.rentatro.junjun.japanlearn.R;
import com.rentatro.junjun.japanlearn.model.Ayukyo;
import com.rentatro.junjun.japanlearn.player.PlayerAssetRes;
import com.rentatro.junjun.japanlearn.util.ToastUtil;
import com.rentatro.junjun.japanlearn.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is silenced because the fragment has a constructor with an argument; after recreation, the
 * empty constructor and the arguments bundle supply the type instead.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends Fragment {
    /**
     * Values 1, 2 and 3 choose a list, and 3 also gives four columns; the field stays 0 after the
     * empty constructor until onCreateView reads the arguments.
     */
    int type;
    /**
     * Left empty: the system calls it when it recreates the fragment, and onCreateView then takes
     * the type from the arguments.
     */
    public HomeFragment(){

    }
    /**
     * The list is assigned here, and in onCreateView for a recreated fragment. Java runs the field
     * initializer below before this body, so these assignments replace its empty list. Any type
     * other than 1 or 2 gets the third list.
     */
    public HomeFragment(int type){
        this.type = type;
        // The type is kept in the arguments because the system returns them after recreation, when
        // this constructor is not called and the field starts again at 0.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
        if(type == 1) {
            dataAyukyoList = getType1List();
        }else if(type == 2){
            dataAyukyoList = getType2List();
        }else{
            dataAyukyoList = getType3List();
        }
    }
    /**
     * Starts empty; if the fragment is built with the empty constructor and has no arguments, it
     * stays empty and the grid shows no cells.
     */
    List<Ayukyo> dataAyukyoList = new ArrayList<>();
    GridView gvDatas;
    MyGridAdapter adapter;
    /**
     * Set from getActivity in onCreateView; the adapter inflates cells with it and the click
     * listener passes it to the toast.
     */
    Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // A type of 0 means the empty constructor ran, so the type and list are rebuilt from the
        // arguments; a fragment made with a type skips this and keeps the list its constructor
        // built. A stored value of 5, for example, fails both tests in the ternary and gets the
        // third list.
        if (type == 0 && getArguments() != null) {
            type = getArguments().getInt("type");
            dataAyukyoList = type == 1 ? getType1List() : type == 2 ? getType2List() : getType3List();
        }
        // No parent is passed, so the inflated view comes back unattached and the fragment manager
        // adds it to the container.
        View view = inflater.inflate(R.layout.fragment_home,null);
        // Runs after the context is set, because the adapter created here inflates its cells from
        // that context.
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        gvDatas = (GridView) view.findViewById(R.id.gvDatas);
        adapter = new MyGridAdapter();
        gvDatas.setAdapter(adapter);
        // The type 3 list has 36 entries, so four columns give nine full rows. The others use five
        // columns: type 1's 51 entries fill ten rows and leave one cell on an eleventh, and type
        // 2's 25 entries fill five rows.
        if(type ==3) {
            gvDatas.setNumColumns(4);
        }else{
            gvDatas.setNumColumns(5);
        }
        gvDatas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to the list because the adapter draws cell n from
                // entry n; for example, with type 1 the sixth cell is index 5, the か entry.
                Ayukyo ayukyo = dataAyukyoList.get(position);
                ToastUtil.showMessage(context,ayukyo.getC());
                // The asset path is the fixed "voices/" folder followed by the entry's getResName
                // value.
                String resName="voices/"+ayukyo.getResName();
                LogUtil.e("jife","resName:"+resName);
                LogUtil.e("jife",resName);

                // Passes the activity and the asset-relative path; the listener does nothing after
                // this, so how a missing file is handled depends on that call.
                PlayerAssetRes.palyerAssetRes(getActivity(), resName);
            }
        });
    }

    /**
     * This reads the fragment's list directly, so it always shows whatever list the type chose.
     */
    class MyGridAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // The cell count follows the list's current size, so an empty list gives an empty
            // grid.
            return dataAyukyoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; the click listener reads dataAyukyoList directly,
            // so nothing in this class depends on this value.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Only a new cell is inflated and given a holder. The holder is stored as the tag, so
            // a recycled cell skips the three findViewById lookups.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.main_home_griditem, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.tvA = (TextView) convertView.findViewById(R.id.tvA);
                holder.tvB = (TextView) convertView.findViewById(R.id.tvB);
                holder.tvItem = (TextView) convertView.findViewById(R.id.tvItem);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // All three texts are set on every call, so a recycled cell never keeps the text of
            // the entry it showed before.
            Ayukyo ayukyo = dataAyukyoList.get(position);
            holder.tvA.setText(ayukyo.getA());
            holder.tvB.setText(ayukyo.getB());
            holder.tvItem.setText(ayukyo.getC());
            return convertView;
        }

        /**
         * Caches the three TextViews of one cell; each instance is reached only through that
         * cell's tag.
         */
        class ViewHolder{
            TextView tvA,tvB,tvItem;
        }
    }

    /**
     * Entries are added in grid order, five to a row, so rows one to ten each begin with a, ka,
     * sa, ta, na, ha, ma, ya, ra and wa, and ん begins row eleven. The ya and wa rows include
     * repeated い, う and え entries; removing one would move every later cell back by one place.
     */
    private List<Ayukyo> getType1List() {  //清音
        List<Ayukyo> homeItemList = new ArrayList<>();
        homeItemList.add(new Ayukyo("あ","ア","a","a.wav"));
        homeItemList.add(new Ayukyo("い","イ","i","i.wav"));
        homeItemList.add(new Ayukyo("う","ウ","u","u.wav"));
        homeItemList.add(new Ayukyo("え","エ","e","list.wav"));
        homeItemList.add(new Ayukyo("お","オ","o","o.wav"));
        homeItemList.add(new Ayukyo("か","カ","ka","ka.wav"));
        homeItemList.add(new Ayukyo("き","キ","ki","ki.wav"));
        homeItemList.add(new Ayukyo("く","ク","ku","ku.wav"));
        homeItemList.add(new Ayukyo("け","ケ","ke","klist.wav"));
        homeItemList.add(new Ayukyo("こ","コ","ko","ko.wav"));
        homeItemList.add(new Ayukyo("さ","サ","sa","sa.wav"));
        homeItemList.add(new Ayukyo("し","シ","shi","shi.wav"));
        homeItemList.add(new Ayukyo("す","ス","su","su.wav"));
        homeItemList.add(new Ayukyo("せ","セ","se","slist.wav"));
        homeItemList.add(new Ayukyo("そ","ソ","so","so.wav"));
        homeItemList.add(new Ayukyo("た","タ","ta","ta.wav"));
        homeItemList.add(new Ayukyo("ち","チ","chi","chi.wav"));
        homeItemList.add(new Ayukyo("つ","ツ","tsu","tsu.wav"));
        homeItemList.add(new Ayukyo("て","テ","te","tlist.wav"));
        homeItemList.add(new Ayukyo("と","ト","to","to.wav"));
        homeItemList.add(new Ayukyo("な","ナ","na","na.wav"));
        homeItemList.add(new Ayukyo("に","ニ","ni","ni.wav"));
        homeItemList.add(new Ayukyo("ぬ","ヌ","nu","nu.wav"));
        homeItemList.add(new Ayukyo("ね","ネ","ne","nlist.wav"));
        homeItemList.add(new Ayukyo("の","ノ","no","no.wav"));
        homeItemList.add(new Ayukyo("は","ハ","ha","ha.wav"));
        homeItemList.add(new Ayukyo("ひ","ヒ","hi","hi.wav"));
        homeItemList.add(new Ayukyo("ふ","フ","fu","fu.wav"));
        homeItemList.add(new Ayukyo("へ","ヘ","he","hlist.wav"));
        homeItemList.add(new Ayukyo("ほ","ホ","ho","ho.wav"));
        homeItemList.add(new Ayukyo("ま","マ","ma","ma.wav"));
        homeItemList.add(new Ayukyo("み","ミ","mi","mi.wav"));
        homeItemList.add(new Ayukyo("む","ム","mu","mu.wav"));
        homeItemList.add(new Ayukyo("め","メ","me","mlist.wav"));
        homeItemList.add(new Ayukyo("も","モ","mo","mo.wav"));
        homeItemList.add(new Ayukyo("や","ヤ","ya","ya.wav"));
        homeItemList.add(new Ayukyo("い","イ","i","i.wav"));
        homeItemList.add(new Ayukyo("ゆ","ユ","yu","yu.wav"));
        homeItemList.add(new Ayukyo("え","エ","e","list.wav"));
        homeItemList.add(new Ayukyo("よ","ヨ","yo","yo.wav"));
        homeItemList.add(new Ayukyo("ら","ラ","ra","ra.wav"));
        homeItemList.add(new Ayukyo("り","リ","ri","ri.wav"));
        homeItemList.add(new Ayukyo("る","ル","ru","ru.wav"));
        homeItemList.add(new Ayukyo("れ","レ","re","rlist.wav"));
        homeItemList.add(new Ayukyo("ろ","ロ","ro","ro.wav"));
        homeItemList.add(new Ayukyo("わ","ワ","wa","wa.wav"));
        homeItemList.add(new Ayukyo("い","イ","i","i.wav"));
        homeItemList.add(new Ayukyo("う","ウ","u","u.wav"));
        homeItemList.add(new Ayukyo("え","エ","e","list.wav"));
        homeItemList.add(new Ayukyo("を","ヲ","wo","wo.wav"));

        homeItemList.add(new Ayukyo("ん","ン","n","n.wav"));
        return homeItemList;
    }

    /**
     * Its 25 entries come in five groups of five, so at five columns each row holds one group; an
     * entry's place in this list is the cell position a tap reads back.
     */
    private List<Ayukyo> getType2List() {  //浊音
        List<Ayukyo> homeItemList = new ArrayList<>();
        homeItemList.add(new Ayukyo("が","ガ","ga","ga.wav"));
        homeItemList.add(new Ayukyo("ぎ","ギ","gi","gi.wav"));
        homeItemList.add(new Ayukyo("ぐ","グ","gu","gu.wav"));
        homeItemList.add(new Ayukyo("げ","ゲ","ge","glist.wav"));
        homeItemList.add(new Ayukyo("ご","ゴ","go","go.wav"));
        homeItemList.add(new Ayukyo("ざ","ザ","za","za.wav"));
        homeItemList.add(new Ayukyo("じ","ジ","ji","ji.wav"));
        homeItemList.add(new Ayukyo("ず","ズ","zu","zu.wav"));
        homeItemList.add(new Ayukyo("ぜ","ゼ","ze","zlist.wav"));
        homeItemList.add(new Ayukyo("ぞ","ゾ","zo","zo.wav"));
        homeItemList.add(new Ayukyo("だ","ダ","da","da.wav"));
        homeItemList.add(new Ayukyo("ぢ","ヂ","di","ji.wav"));
        homeItemList.add(new Ayukyo("づ","ヅ","du","zu.wav"));
        homeItemList.add(new Ayukyo("で","デ","de","dlist.wav"));
        homeItemList.add(new Ayukyo("ど","ド","do","do.wav"));
        homeItemList.add(new Ayukyo("ば","バ","ba","ba.wav"));
        homeItemList.add(new Ayukyo("び","ビ","bi","bi.wav"));
        homeItemList.add(new Ayukyo("ぶ","ブ","bu","bu.wav"));
        homeItemList.add(new Ayukyo("べ","ベ","be","blist.wav"));
        homeItemList.add(new Ayukyo("ぼ","ボ","bo","bo.wav"));
        homeItemList.add(new Ayukyo("ぱ","パ","pa","pa.wav"));
        homeItemList.add(new Ayukyo("ぴ","ピ","pi","pi.wav"));
        homeItemList.add(new Ayukyo("ぷ","プ","pu","pu.wav"));
        homeItemList.add(new Ayukyo("ぺ","ペ","pe","plist.wav"));
        homeItemList.add(new Ayukyo("ぽ","ポ","po","po.wav"));
        return homeItemList;
    }
    /**
     * Its 36 entries come in twelve groups of three. At four columns the groups do not line up
     * with rows, and each entry's index is still its cell position.
     */
    private List<Ayukyo> getType3List() {   //拗音
        List<Ayukyo> homeItemList = new ArrayList<>();
        homeItemList.add(new Ayukyo("きゃ","キャ","kya","kya.wav"));
        homeItemList.add(new Ayukyo("きゅ","キュ","kyu","kyu.wav"));
        homeItemList.add(new Ayukyo("きょ","キョ","kyo","kyo.wav"));
        homeItemList.add(new Ayukyo("ぎゃ","ギャ","gya","gya.wav"));
        homeItemList.add(new Ayukyo("ぎゅ","ギュ","gyu","gyu.wav"));
        homeItemList.add(new Ayukyo("ぎょ","ギョ","gyo","gyo.wav"));
        homeItemList.add(new Ayukyo("しゃ","シャ","sha","sha.wav"));
        homeItemList.add(new Ayukyo("しゅ","シュ","shu","shu.wav"));
        homeItemList.add(new Ayukyo("しょ","ショ","sho","shso.wav"));
        homeItemList.add(new Ayukyo("じゃ","ジャ","jya","jya.wav"));
        homeItemList.add(new Ayukyo("じゅ","ジュ","jyu","jyu.wav"));
        homeItemList.add(new Ayukyo("じょ","ジョ","jyo","jyo.wav"));
        homeItemList.add(new Ayukyo("ちゃ","チャ","cha","cha.wav"));
        homeItemList.add(new Ayukyo("ちゅ","チュ","chu","chu.wav"));
        homeItemList.add(new Ayukyo("ちょ","チョ","cho","cho.wav"));
        homeItemList.add(new Ayukyo("ぢゃ","ヂャ","jya","jya.wav"));
        homeItemList.add(new Ayukyo("ぢゅ","ヂュ","jyu","jyu.wav"));
        homeItemList.add(new Ayukyo("ぢょ","ヂョ","jyo","jyo.wav"));
        homeItemList.add(new Ayukyo("にゃ","ニャ","nya","nya.wav"));
        homeItemList.add(new Ayukyo("にゅ","ニュ","nyu","nyu.wav"));
        homeItemList.add(new Ayukyo("にょ","ニョ","nyo","nyo.wav"));
        homeItemList.add(new Ayukyo("ひゃ","ヒャ","hya","hya.wav"));
        homeItemList.add(new Ayukyo("ひゅ","ヒュ","hyu","hyu.wav"));
        homeItemList.add(new Ayukyo("ひょ","ヒョ","hyo","hyo.wav"));
        homeItemList.add(new Ayukyo("びゃ","ビャ","bya","bya.wav"));
        homeItemList.add(new Ayukyo("びゅ","ビュ","byu","byu.wav"));
        homeItemList.add(new Ayukyo("びょ","ビョ","byo","byo.wav"));
        homeItemList.add(new Ayukyo("ぴゃ","ピャ","pya","pya.wav"));
        homeItemList.add(new Ayukyo("ぴゅ","ピュ","pyu","pyu.wav"));
        homeItemList.add(new Ayukyo("ぴょ","ピョ","pyo","pyo.wav"));
        homeItemList.add(new Ayukyo("みゃ","ミャ","mya","mya.wav"));
        homeItemList.add(new Ayukyo("みゅ","ミュ","myu","myu.wav"));
        homeItemList.add(new Ayukyo("みょ","ミョ","myo","myo.wav"));
        homeItemList.add(new Ayukyo("りゃ","リャ","rya","rya.wav"));
        homeItemList.add(new Ayukyo("りゅ","リュ","ryu","ryu.wav"));
        homeItemList.add(new Ayukyo("りょ","リョ","ryo","ryo.wav"));

        return homeItemList;
    }
}
