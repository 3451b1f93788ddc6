package com.rentatro.android.natives.util;

/**
 * 广告参数类型
 */
public enum AndroidContentCatType {
	/**
	 * Each constant carries the code sent in the cat parameter. Only the code reaches the request,
	 * so renaming a constant changes nothing, but changing its string changes what is asked for.
	 * Codes are unique, but they skip some numbers and do not follow declaration order, so never
	 * derive them from ordinal().
	 */
	Book_Reasoning("1"/*推理*/), 
	Book_Horror("2"/*恐怖*/), 
	Book_Romance("3"/*言情*/), 
	Book_History("4"/*历史*/), 
	Book_Career_Story("5"/*职场故事*/), 
	Book_Officialdom("6"/*官场小说*/), 
	Book_Military("7"/*军事*/), 
	Book_Fantasy("8"/*玄幻*/), 
	Book_Science_Fiction("9"/*科幻*/), 
	Book_Martial_Arts_Novels("10"/*武侠小说*/), 
	Book_Youth("11"/*青春*/), 
	Book_Lesbian("12"/*同性*/), 
	Book_Chinese_Classics("13"/*中国古典名著*/), 
	Book_World_Classics("14"/*世界名著文学*/), 
	Book_Life_Knowledge("15"/*生活百科*/), 
	Book_Social_Science("16"/*社会科学*/), 
	Book_Cartoon("17"/*漫画*/), 
	Book_Philosophy("18"/*哲学宗教*/), 
	Book_Marriage("19"/*婚恋家庭*/), 
	Book_Financing("21"/*理财*/), 
	Book_Psychology("22"/*心理*/), 
	Book_Children_Education("23"/*儿童教育*/), 
	Book_Parenting_Knowledge("24"/*育儿知识*/), 
	Book_Travel("25"/*旅游*/), 
	Book_Cooking("26"/*烹饪*/), 
	Book_Health_Care("27"/*健康保健*/), 
	Book_Home_Decoration("29"/*家居装饰*/), 
	Book_Examination("30"/*考试*/), 
	Book_Foreign_Language("31"/*外语*/), 
	Book_Dictionary("32"/*辞典*/), 
	Book_Motivational_Book("33"/*励志书籍*/), 
	Book_Medical_Science("34"/*医学*/), 
	Book_Science("35"/*科学技术*/), 
	Book_Computer("36"/*计算机*/), 
	Book_Art("37"/*艺术*/), 
	Book_Sports("38"/*体育*/), 
	Book_Entertainment("39"/*娱乐*/), 
	Book_Journal("40"/*期刊*/), 
	Listen_Current_Politics("41"/*时政热点*/), 
	Listen_Audiobooks("42"/*有声小说*/), 
	Listen_Literature("43"/*文学*/), 
	Listen_Chinese_Opera("44"/*戏曲*/), 
	Listen_Pop_Music("45"/*流行音乐*/), 
	Listen_Crosstalk("46"/*相声*/), 
	Listen_Kid("47"/*儿童*/), 
	Listen_Foreign_Language("48"/*外语*/), 
	Listen_Entertainment("49"/*娱乐*/), 
	Listen_Humanities("50"/*人文*/), 
	Listen_Commerce("51"/*经管*/), 
	Listen_IT("52"/*IT*/), 
	Listen_Professional_Skills("53"/*职业技能*/), 
	Listen_Fanmusic("54"), 
	Listen_Health_Care("55"/*健康保健*/), 
	Listen_Fashion_Lifestyle("56"/*时尚生活*/), 
	Listen_Emotional_Subject("57"/*情感话题*/), 
	Listen_Radio_Play("58"/*广播剧*/), 
	Listen_Radio_Programs("59"/*广播节目*/), 
	Listen_Lecture_Room("60"/*讲堂*/), 
	Listen_Others("61"/*其它*/), 
	/**
	 * Several groups share a label, such as current affairs under Listen, News and Video. Each
	 * still has its own code, so pick by group.
	 */
	News_Current_Politics_And_Hotspot("62"/*时政热点*/), 
	News_Finance("63"/*财经*/), 
	News_Military("64"/*军事*/), 
	News_History("65"/*历史*/), 
	News_Society("66"/*社会*/), 
	News_Science("67"/*科技*/), 
	News_Culture("68"/*文化*/), 
	News_Sports("69"/*体育*/), 
	News_Entertainment("70"/*娱乐*/), 
	/**
	 * Out of numeric order: 81 sits between 70 and 71.
	 */
	News_Encyclopedia("81"/*百科*/), 
	News_Stocks("71"/*股票*/), 
	News_Automobile("72"/*汽车*/), 
	News_Real_Estate("73"/*房产*/), 
	News_Education("74"/*教育*/), 
	News_Digital_Products("75"/*数码产品*/), 
	News_Woman("76"/*女人*/), 
	News_Forum("77"/*论坛*/), 
	News_Video("78"/*视频*/), 
	News_Travel("79"/*旅游*/), 
	News_Home_Furnishings("80"/*家居*/), 
	News_Games("82"/*游戏*/), 
	News_Health("83"/*健康保健*/), 
	News_City("84"/*城市*/), 
	News_Charity("85"/*公益*/), 
	News_Constellation("86"/*星座*/), 
	News_Lottery("87"/*彩票*/), 
	News_Others("88"/*全部*/), 
	Video_Tv_Play("89"/*电视剧*/), 
	Video_Movie("90"/*电影*/), 
	Video_Variety_Show("91"/*综艺*/), 
	Video_Music("92"/*音乐*/), 
	Video_Documentary("93"/*纪录片*/), 
	Video_Cartoon("94"/*动漫*/), 
	Video_Education("95"/*教育*/), 
	Video_Sports("96"/*体育*/), 
	Video_Finance("97"/*财经*/), 
	Video_Information("98"/*时政热点*/), 
	Video_Entertainment("99"/*娱乐*/), 
	Video_Automobile("100"/*汽车*/), 
	Video_Science("101"/*科技*/), 
	Video_Life("102"/*生活*/), 
	Video_Games("103"/*游戏*/), 
	Video_Fashion("104"/*时尚*/), 
	Video_Travel("105"/*旅游*/), 
	Video_Parent_Child("106"/*亲子*/), 
	Video_Comedy("107"/*搞笑*/), 
	Video_Micro_Movie("108"/*微电影*/), 
	Video_Internet_Drama("109"/*网络剧*/), 
	Video_Flickr("110"/*快拍*/), 
	Video_Initiative_Video("111"/*自拍视频*/), 
	Video_Advertisement("112"/*原创广告*/), 
	Video_Others("113"/*其他*/)
	;

	/**
	 * Read directly by AndroidContent.setCat in this package. Every constant sets it, so no shown
	 * constant leaves it null.
	 */
	String amax_value = null;

	AndroidContentCatType(String amx_value) {
		this.amax_value = amx_value;
	}
}
