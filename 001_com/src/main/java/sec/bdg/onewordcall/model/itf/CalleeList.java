package sec.bdg.onewordcall.model.itf;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 전화걸기 추천하기 위해서 필요한 데이터를 가져오기 위한 Interface
 * 
 *
 */
public class CalleeList {


	private List<CalleeScore> calleeScores;
	
	private CurrentContext currentContext;
	
	/**
	 * 현재 전화를 거려는 시간정보 （시간, 위도, 경도）
	 * @return
	 */
	public CurrentContext getCallContext() {
		return currentContext;
	}
	
	/**
	 * 현재 상황 설정
	 * @param currentContext
	 */
	public void setCallContext(CurrentContext currentContext) {
		this.currentContext = currentContext;
	}
	
	/**
	 * 통화할 대상 목록
	 * @return
	 */
	public List<CalleeScore> getCalleeScores() {
		return calleeScores;
	}
	
	/**
	 * 통화할  대상 설정
	 * @param calleeScoreList
	 */
	public void setCalleeScores(List<CalleeScore> calleeScoreList) {
		// Keeps the caller's list itself, so later addCallScore calls also add to that list.
		this.calleeScores = calleeScoreList;
	}
	
	/**
	 * 새로운 통화 등급 추가
	 * @param calleeScore
	 */
	public void addCallScore(CalleeScore calleeScore) {
		if(calleeScores == null) {
			calleeScores = new ArrayList<CalleeScore>();
		}
		calleeScores.add(calleeScore);
	}
	
	/**
	 * 새로운 CurrentContext 설정
	 * @param millis
	 * @param latitude
	 * @param longitude
	 */
	public void setCallContext(long millis, double latitude, double longitude) {
		currentContext = new CurrentContext(millis, latitude, longitude);
	}
	
	/**
	 * 새로운 CalleeScore 추가 (contactId -> score)
	 * @param calleeScores
	 */
	public void setCalleeScore(LinkedHashMap<String, Float> calleeScores) {
		if(this.calleeScores == null) {
			this.calleeScores = new ArrayList<CalleeScore>();
		}
		// Entries are appended in the map's insertion order to any existing scores, not replacing
		// them; a null map or a null score value throws NullPointerException.
		for(Map.Entry<String, Float> entry : calleeScores.entrySet()){
			CalleeScore calleeScore = new CalleeScore();
			calleeScore.setContactId(entry.getKey());
			calleeScore.setScore(entry.getValue());
			this.calleeScores.add(calleeScore);
		}
	}
	
	/**
	 * CalleeList Json 형태로 가져오는 함수
	 * @return
	 */
	public String toJson(){
		Gson gson = new Gson();
		// Gson serializes the calleeScores and currentContext fields; by default it leaves out
		// fields that are null.
		return gson.toJson(this);
	}
}
