package com.tormetra.publiccode.noveltranscode;

//监听书页距离位置
public interface ISmartScrollChangedListener {

  //翻动页面
  void onScroll(int scrollY);

  //向上翻动 当前是章节 则传递 章节 若为 网址 则传递网址(临时标记)
  void onScrollUp();

  //向下翻动
  void onScrollDown(int scrollY);

  //拉到最底部效果
  void onScrolledToBottom();

  //拉到最顶部
  void loadData();

}
