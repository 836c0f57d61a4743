/* Stand-in for the WAPS ad SDK's points callback: the real SDK is not to be had here. */
package cn.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
