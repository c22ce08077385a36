package unnamed;

/**
 * 竞赛报名请求的结果回调，在主线程调用
 */
public interface CompetitionResultCallback {

	/**
	 * @param success 服务器是否接收了报名（回复头 h.is 为 "0"）
	 * @param result 服务器返回的文本，失败时为 null
	 */
	public void onResult(boolean success, String result);
}
