/*
 * Holds one question of a job test, keeping its answer options as a JSON array string.
 * getSelectModelList parses that string into TestTitleSelectModel objects on demand through the
 * shared WzhGson instance.
 */
package com.galdedex.selectcollege.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdedex.wzh_lib.http.WzhGson;
import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;
import java.util.List;

public class JobTestTitleModel implements Serializable{
	private String id;
	private String content;//问题内容
	private String remarks;//备注信息
	private String json;//扩展表
	/**
	 * Declared as Object so Gson accepts whatever JSON type arrives; a JSON number comes in as a
	 * Double, so callers must check the runtime type.
	 */
	private Object rank;//顺序号
	private String selectList;//json格式[{"index":"","parent":"","child":""}]
	private String updateDate;
	private String createDate;
	/**
	 * 获取选项列表
	 * @return
	 */
	public List<TestTitleSelectModel> getSelectModelList() {
		Gson gson = WzhGson.getGson();
		// Parses on every call and returns Gson's result unchanged: null when selectList is null
		// or empty, not an empty list as in IndustryJobModel. Malformed JSON throws
		// JsonSyntaxException.
		return gson.fromJson(selectList,new TypeToken<List<TestTitleSelectModel>>() {}.getType());
	}

	public String getId() {
		return WzhFormatUtil.changeTextNotNull(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return WzhFormatUtil.changeTextNotNull(content);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSelectList() {
		// Returns the changeTextNotNull form, while getSelectModelList parses the raw field.
		return WzhFormatUtil.changeTextNotNull(selectList);
	}

	public void setSelectList(String selectList) {
		this.selectList = selectList;
	}

	public String getJson() {
		return WzhFormatUtil.changeTextNotNull(json);
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getRemarks() {
		return WzhFormatUtil.changeTextNotNull(remarks);
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public Object getRank() {
		return rank;
	}

	public void setRank(Object rank) {
		this.rank = rank;
	}
}
