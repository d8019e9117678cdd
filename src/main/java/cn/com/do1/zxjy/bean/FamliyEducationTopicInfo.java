package cn.com.do1.zxjy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A post in a topic's post list, from the server's JSON; its image and liker lists are
 * set apart from the item's own fields.
 */
public class FamliyEducationTopicInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String postsId;
	private String nickname;
	private String userIcon;
	private String body;
	private String creTime;
	private String commentsCount;
	private List<ImgList> imgList;
	private List<LikeUserList> likeUserList;
	/** "1" when the user viewing the list has collected the post. */
	private String isCollect;

	public String getPostsId() {
		return postsId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getBody() {
		return body;
	}

	public String getCreTime() {
		return creTime;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public List<ImgList> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImgList> imgList) {
		this.imgList = imgList;
	}

	public List<LikeUserList> getLikeUserList() {
		return likeUserList;
	}

	public void setLikeUserList(List<LikeUserList> likeUserList) {
		this.likeUserList = likeUserList;
	}

	public String getIsCollect() {
		return isCollect;
	}
}
