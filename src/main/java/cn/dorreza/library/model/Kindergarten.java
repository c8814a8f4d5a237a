/*
 * Holds one kindergarten's number, name, label, image, description and three counts. The label,
 * image and description getters rewrite the stored value when it is read, while every setter
 * stores its input unchanged.
 */
package cn.dorreza.library.model;

public class Kindergarten {

	private int KindergartenNo;
	private String  KindergartenName,KindergartenLabel,KindergartenImgUrl,KindergartenDescription;
	private int PersonCount,PlayCount,CollectCount;

	public int getKindergartenNo() {
		return KindergartenNo;
	}

	public void setKindergartenNo(int kindergartenNo) {
		KindergartenNo = kindergartenNo;
	}

	public String getKindergartenName() {
		return KindergartenName;
	}

	public void setKindergartenName(String kindergartenName) {
		KindergartenName = kindergartenName;
	}

	public String getKindergartenLabel() {
		// Turns the literal "null" into ""; a field that is really null throws
		// NullPointerException.
		return KindergartenLabel.equals("null")?"":KindergartenLabel;
	}

	public void setKindergartenLabel(String kindergartenLabel) {
		KindergartenLabel = kindergartenLabel;
	}

	public String getKindergartenImgUrl() {
		// Prefixes the stored relative path with a fixed image host; a null field gives the prefix
		// followed by "null".
		return "http://image.picturebooks.example/"+KindergartenImgUrl;
	}

	public void setKindergartenImgUrl(String kindergartenImgUrl) {
		KindergartenImgUrl = kindergartenImgUrl;
	}

	public String getKindergartenDescription() {
		// Returns a single space, not an empty string, for both "null" and "", so "" gives " ".
		// Other text is returned as is, and a real null throws NullPointerException.
		return (KindergartenDescription.equals("null")||KindergartenDescription.equals(""))?" ":KindergartenDescription;
	}

	public void setKindergartenDescription(String kindergartenDescription) {
		KindergartenDescription = kindergartenDescription;
	}

	public int getPersonCount() {
		return PersonCount;
	}

	public void setPersonCount(int personCount) {
		PersonCount = personCount;
	}

	public int getPlayCount() {
		return PlayCount;
	}

	public void setPlayCount(int playCount) {
		PlayCount = playCount;
	}

	public int getCollectCount() {
		return CollectCount;
	}

	public void setCollectCount(int collectCount) {
		CollectCount = collectCount;
	}
}
