/*
 * Holds flight information for display. FlightData carries command and action names, route, flight
 * number, a display-formatted date and a list of FlightItems records. Each FlightItems stores raw
 * string fields and derives display values from them: getStatecode normalizes the state code,
 * which then picks the times that getdepDisplayTime and getarrDisplayTime return. getDistanceTime
 * combines those two times with the city time zones through getdeltaT to build a duration string
 * such as 2h15m. All time fields are expected as yyyy-MM-dd HH:mm:ss text.
 */
package com.samsung.svoiceclientdp30.db;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Only the date has a setter; every other top-level field is fixed at construction.
 */
public final class FlightData {
	private String commandName;
	private String actionName;
	private String actionType;
	/**
	 * Stays whatever the constructor was given, including null.
	 */
	private ArrayList<FlightItems> mFlightItems = null;
	private String FlightDepCity;
	private String FlightArrCity;
	private String FlightNo;
	
	
	/*
	 * flight date formatted for display in the current locale
	 */
	private String FlightDate;
	
	

	public  FlightData(String commandName, String actionName, String actionType, ArrayList<FlightItems> mFlightItems,
			String FlightDate ,String FlightDepCity, String FlightArrCity, String FlightNo ) {
		this.commandName = commandName;
		this.actionName = actionName;
		this.actionType = actionType;
		// The list reference is stored as passed, so the caller and this object share one list.
		this.mFlightItems=mFlightItems;
		this. FlightDepCity=FlightDepCity;
		this. FlightArrCity=FlightArrCity;
		this.FlightNo=FlightNo;
		// Called last so the date is stored already converted to display form.
		setFlightDate(FlightDate);
		
	}


	public String getCommandName() {
		return commandName;
	}

	public String getActionName() {
		return actionName;
	}

	public String getActionType() {
		return actionType;
	}

	/**
	 * Returns the shared list itself, so changes made through it show up here.
	 */
	public ArrayList<FlightItems> getmFlightItems() {
		return mFlightItems;
	}




	public String getFlightDate() {
		return FlightDate;
	}

	public void setFlightDate(String FlightDate) {
	
		// Null or empty input leaves the current value unchanged, which in the constructor means
		// FlightDate stays null; other input is expected as yyyy-MM-dd.
		if ((FlightDate!= null)&&!(FlightDate.isEmpty())) {
			
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	        Date tempTime = new Date();
	        try {
	            // If parsing fails the exception is only printed and tempTime keeps its initial
	            // value, so the current date is formatted and stored instead.
	            tempTime = sdf.parse(FlightDate);
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
	        
	        
	        // Skeleton for short weekday, full month name and day of month.
	        String mDisplayPattern = "EEEMMMMd";
	        Locale mCurrentLocale = Locale.getDefault();
	        // getBestDateTimePattern orders and punctuates the skeleton for the locale, so the
	        // stored text differs between locales.
	        String displayTemplate = DateFormat.getBestDateTimePattern(mCurrentLocale, mDisplayPattern);
	        SimpleDateFormat mDisplayFormat = new SimpleDateFormat(displayTemplate, mCurrentLocale);

	        // The stored value is display text and no longer matches the yyyy-MM-dd input pattern.
	        this.FlightDate = mDisplayFormat.format(tempTime);
	        
		} 
			
		
	}
	
	

	public String getFlightDepCity() {
		return FlightDepCity;
	}

	public String getFlightArrCity() {
		return FlightArrCity;
	}

	public String getFlightNo() {
		return FlightNo;
	}

	/**
	 * Mostly a plain holder of string fields. The time fields are parsed by the display and
	 * duration methods below, which read them as yyyy-MM-dd HH:mm:ss.
	 */
	public static class FlightItems {


		private String FlightCompany;//：航空公司 如中国国际航空 ，Air China 
		private String FlightNo;//：航班号码 如CA1300 
		private String FlightDepcode;//：起飞城市 首都PEK 三字码 
		private String FlightArrcode;//：降落城市 上海PVG 三字码 
		/**
		 * Read by getDistanceTime, which strips GMT and parses the rest as hours, so values must
		 * look like GMT+8 or GMT+5.5.
		 */
		private String DepCityTimeZone;//：起飞城市时区 
		private String DepCountryCode;//：起飞城市国家代码 
		private String ArrCityTimeZone;//：降落城市时区 
		private String ArrCountryCode;//：降落城市国家代码 
		private String Chkdesk;//：停主窗口 2019 
		private String Previous;//：起飞前一个抛的城市 OHH 
		private String Prevstate;//：起飞前一个抛的城市状态 CNX 
		private String DepAirport;//：起飞机场：Beijing,China (PEK-Capital Arpt.) 
		private String ArrAirport;//：降落机场：London,England(LCY-London City Arpt.) 
		private String FlightDep;//：起飞准点与否 准点On-time|延误Delay 
		private String FlightArr;//：降落准点与否（do not know ） 暂时准点On-time|延误Delay 
		private String ChkClosedTime;//：关柜时间（备用 )‘’
		private String FlightDeptimePlan;//：计划起飞时间 1555355700 2016-03-2312:30:00 
		private String FlightArrtimePlan;//：计划降落时间 1555452500 2016-03-2410:15:00 
		private String FlightDeptimeReady;//预计起飞时间 取决于flightdep 
		private String FlightArrtimeReady;//预计降落时间 取决于flightarr 
		private String FlightDeptime;//：实际起飞时间 （如没有起飞 空）‘’
		private String FlightArrtime;//：实际降落时间 （如没有降落 空）‘’
		private String FlightState;//：实际航班状 取消: 请查看最新时刻信息 延误: 请查看最新时刻信息 正常: 请查看最新时刻信息 晚点: 请查看最新时刻信息 取消: 请查看最新时刻信息 起飞: 已于1分钟前以385千米/时的速度从2米高起飞 按时: 已按计划于4小时前着陆 着陆: 已于77分钟前降落 正常: 请查看最新时刻信息 起飞: 已按计划于8分钟前起飞 
		private String FlightTerminal;//：起飞航站楼  2 
		private String FlightHTerminal;//：降落航站楼  1 
		private String FlightModel;//：飞机型号 空客330，波音777 空客320，波音737-314 
		private String FlightAge;//：飞机机龄 （飞机使用多久） （retrun 42） 
		private String Gate;//：登记口 C23 
		private String Baggage;//：行李盘 1
		private String Probability;//：正点率 31% 
		/**
		 * Selects which time fields the display methods use; see getStatecode.
		 */
		private String Statecode;//：状态码 JH/QF/DT/BJ/YW/QX
		private String Stop;//：停留信息 ’/’ 
		private String StopCode;//：停留机场CODE ’/’ 
		private String FlightComlogo;//：航空公司logo
		private String RedirectURI;

		/**
		 * Leaves every field null; Statecode and both time zones must be set before getStatecode,
		 * the display-time methods or getDistanceTime are used.
		 */
		public FlightItems() {
		}
		
		public FlightItems(String flightCompany, String flightNo, String flightDepcode, String flightArrcode,
						   String depCityTimeZone, String depCountryCode, String arrCityTimeZone, String arrCountryCode,
						   String chkdesk, String previous, String prevstate, String depAirport, String arrAirport,
						   String flightDep, String flightArr, String chkClosedTime, String flightDeptimePlan,
						   String flightArrtimePlan, String flightDeptimeReady, String flightArrtimeReady,
						   String flightDeptime, String flightArrtime, String flightState, String flightTerminal,
						   String flightHTerminal, String flightModel, String flightAge, String gate, String baggage,
						   String probability, String statecode, String stop, String stopCode, String flightComlogo,
						   String redirectURI) {
			super();
			FlightCompany = flightCompany;
			FlightNo = flightNo;
			FlightDepcode = flightDepcode;
			FlightArrcode = flightArrcode;
			// Only the exact empty string becomes GMT+8; a null zone stays null, and
			// setDepCityTimeZone and setArrCityTimeZone apply no default.
			if (Objects.equals(depCityTimeZone, "")) {
				DepCityTimeZone = "GMT+8";
			} else {
				DepCityTimeZone = depCityTimeZone;
			}
			DepCountryCode = depCountryCode;
			if (Objects.equals(arrCityTimeZone, "")) {
				ArrCityTimeZone = "GMT+8";
			} else {
				ArrCityTimeZone = arrCityTimeZone;
			}
			ArrCountryCode = arrCountryCode;
			Chkdesk = chkdesk;
			Previous = previous;
			Prevstate = prevstate;
			DepAirport = depAirport;
			ArrAirport = arrAirport;
			FlightDep = flightDep;
			FlightArr = flightArr;
			ChkClosedTime = chkClosedTime;
			FlightDeptimePlan = flightDeptimePlan;
			FlightArrtimePlan = flightArrtimePlan;
			FlightDeptimeReady = flightDeptimeReady;
			FlightArrtimeReady = flightArrtimeReady;
			FlightDeptime = flightDeptime;
			FlightArrtime = flightArrtime;
			FlightState = flightState;
			FlightTerminal = flightTerminal;
			FlightHTerminal = flightHTerminal;
			FlightModel = flightModel;
			FlightAge = flightAge;
			Gate = gate;
			Baggage = baggage;
			Probability = probability;
			Statecode = statecode;
			Stop = stop;
			StopCode = stopCode;
			FlightComlogo = flightComlogo;
			RedirectURI = redirectURI;
		}
		public String getFlightCompany() {
			return FlightCompany;
		}
		public void setFlightCompany(String flightCompany) {
			this.FlightCompany = flightCompany;
		}
		public String getFlightNo() {
			return FlightNo;
		}
		public void setFlightNo(String flightNo) {
			this.FlightNo = flightNo;
		}
		public String getFlightDepcode() {
			return FlightDepcode;
		}
		public void setFlightDepcode(String flightDepcode) {
			this.FlightDepcode = flightDepcode;
		}
		public String getFlightArrcode() {
			return FlightArrcode;
		}
		public void setFlightArrcode(String flightArrcode) {
			this.FlightArrcode = flightArrcode;
		}
		
		
		
		
		
		public String getDepCityTimeZone() {
			return DepCityTimeZone;
		}

		public void setDepCityTimeZone(String depCityTimeZone) {
			this.DepCityTimeZone = depCityTimeZone;
		}

		public String getDepCountryCode() {
			return DepCountryCode;
		}

		public void setDepCountryCode(String depCountryCode) {
			this.DepCountryCode = depCountryCode;
		}

		public String getArrCityTimeZone() {
			return ArrCityTimeZone;
		}

		public void setArrCityTimeZone(String arrCityTimeZone) {
			this.ArrCityTimeZone = arrCityTimeZone;
		}

		public String getArrCountryCode() {
			return ArrCountryCode;
		}

		public void setArrCountryCode(String arrCountryCode) {
			this.ArrCountryCode = arrCountryCode;
		}

		public String getChkdesk() {
			return Chkdesk;
		}
		public void setChkdesk(String chkdesk) {
			this.Chkdesk = chkdesk;
		}
		public String getPrevious() {
			return Previous;
		}
		public void setPrevious(String previous) {
			this.Previous = previous;
		}
		public String getPrevstate() {
			return Prevstate;
		}
		public void setPrevstate(String prevstate) {
			this.Prevstate = prevstate;
		}
		public String getDepAirport() {
			return DepAirport;
		}
		public void setDepAirport(String depAirport) {
			this.DepAirport = depAirport;
		}
		public String getArrAirport() {
			return ArrAirport;
		}
		public void setArrAirport(String arrAirport) {
			this.ArrAirport = arrAirport;
		}
		public String getFlightDep() {
			return FlightDep;
		}
		public void setFlightDep(String flightDep) {
			this.FlightDep = flightDep;
		}
		public String getFlightArr() {
			return FlightArr;
		}
		public void setFlightArr(String flightArr) {
			this.FlightArr = flightArr;
		}
		public String getChkClosedTime() {
			return ChkClosedTime;
		}
		public void setChkClosedTime(String chkClosedTime) {
			this.ChkClosedTime = chkClosedTime;
		}
		
		public String getFlightDeptimePlan() {
			return FlightDeptimePlan;
		}
		public void setFlightDeptimePlan(String flightDeptimePlan) {
			this.FlightDeptimePlan = flightDeptimePlan;
		}
		public String getFlightArrtimePlan() {
			return FlightArrtimePlan;
		}
		public void setFlightArrtimePlan(String flightArrtimePlan) {
			this.FlightArrtimePlan = flightArrtimePlan;
		}
		
		
		
		public String getFlightDeptimeReady() {
			return FlightDeptimeReady;
		}

		public void setFlightDeptimeReady(String FlightDeptimeReady) {
			this.FlightDeptimeReady = FlightDeptimeReady;
		}

		public String getFlightArrtimeReady() {
			return FlightArrtimeReady;
		}

		public void setFlightArrtimeReady(String FlightArrtimeReady) {
			this.FlightArrtimeReady = FlightArrtimeReady;
		}

		public String getFlightDeptime() {
			return FlightDeptime;
		}
		public void setFlightDeptime(String flightDeptime) {
			this.FlightDeptime = flightDeptime;
		}
		public String getFlightArrtime() {
			return FlightArrtime;
		}
		public void setFlightArrtime(String flightArrtime) {
			this.FlightArrtime = flightArrtime;
		}
		public String getFlightState() {
			return FlightState;
		}
		public void setFlightState(String flightState) {
			this.FlightState = flightState;
		}
		public String getFlightTerminal() {
			return FlightTerminal;
		}
		public void setFlightTerminal(String flightTerminal) {
			this.FlightTerminal = flightTerminal;
		}
		public String getFlightHTerminal() {
			return FlightHTerminal;
		}
		public void setFlightHTerminal(String flightHTerminal) {
			this.FlightHTerminal = flightHTerminal;
		}
		public String getFlightModel() {
			return FlightModel;
		}
		public void setFlightModel(String flightModel) {
			this.FlightModel = flightModel;
		}
		public String getFlightAge() {
			return FlightAge;
		}
		public void setFlightAge(String flightAge) {
			this.FlightAge = flightAge;
		}
		public String getGate() {
			return Gate;
		}
		public void setGate(String gate) {
			this.Gate = gate;
		}
		public String getBaggage() {
			return Baggage;
		}
		public void setBaggage(String baggage) {
			this.Baggage = baggage;
		}
		public String getProbability() {
			return Probability;
		}
		public void setProbability(String probability) {
			this.Probability = probability;
		}
		public String getStatecode() {
			// Reading normalizes the field: any code other than the six cases is written back as
			// QX, so later reads and both display-time methods see QX. A null code makes the
			// string switch throw NullPointerException.
			switch (Statecode) {
			
			case "JH":
			        break;
			        //出发
			case "QF":
			       //起飞
				break;
			case "DT":
				//到达
			       break;
			case "BJ":  //登机口关闭
				break;
			case "YW":
				//预计
				break;
			case "QX":
				//取消
				break;
			default:
				// unknown codes are treated as cancelled
				Statecode="QX";
				break;
		}
			return Statecode;
		}
		public void setStatecode(String statecode) {
			this.Statecode = statecode;
		}
		public String getStop() {
			return Stop;
		}
		public void setStop(String stop) {
			this.Stop = stop;
		}
		public String getStopCode() {
			return StopCode;
		}
		public void setStopCode(String StopCode) {
			this.StopCode = StopCode;
		}
		public String getFlightComlogo() {
			return FlightComlogo;
		}
		public void setFlightComlogo(String flightComlogo) {
			this.FlightComlogo = flightComlogo;
		}
		public String getRedirectURI() {
			return RedirectURI;
		}
		public void setRedirectURI(String RedirectURI) {
			this.RedirectURI = RedirectURI;
		}

		//get Distance Time

		public String getDistanceTime() {

			String depTime = getdepDisplayTime();
			String arrTime = getarrDisplayTime();

			// GMT+8 becomes +8 and parses to 8.0, so fractional offsets also work; a null zone
			// throws here, before the arrival checks below.
			float depTimeZone=Float.parseFloat(getDepCityTimeZone().replace("GMT",""));
			float arrTimeZone=Float.parseFloat(getArrCityTimeZone().replace("GMT",""));
			// Positive when the departure city is ahead of the arrival city, e.g. GMT+8 to GMT+0
			// gives 8.
			float timeZoneDiff= depTimeZone- arrTimeZone;
			long temp=0;
			String result;
			// An unset time field (null or empty) and the BJ marker "---" all return here, before
			// any parsing.
			if(arrTime==null) {
				result="---";
				return result;
			}else if(arrTime.equalsIgnoreCase("---") || arrTime.isEmpty()){
				result="---";
				return result;
			}else {
				// With departure 2016-03-23 12:30:00 at GMT+8 and arrival 2016-03-24 10:15:00 at
				// GMT+0, the local gap is 1305 minutes and the zone difference adds 480, giving
				// 1785 minutes, formatted as 29h45m.
				temp=getdeltaT(depTime,arrTime,timeZoneDiff);
				long  hour = temp/60;
				// Minutes are not zero-padded, so 65 reads 1h5m; a negative total keeps the sign
				// in both parts, e.g. -90 gives -1h-30m.
				long  min = temp%60;
				result =hour +"h"+min+"m";
			}

			return result;
		}


		//strTime 		2016-03-21 13:20:00---13：20
		public String  getTimeHM(String strTime) {
			if(strTime==null) {
				return "";
			}else {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 
				Date date = new Date();  
			        // Input not matching the pattern is only logged, and date keeps its initial
			        // value, so the current time of day is returned instead.
			        try {  
			            date = sdf.parse(strTime);  
			        } catch (ParseException e) {  
			            e.printStackTrace();  
			        } 
			        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");  
				return sdf1.format(date);
			}
			
		}
		
		
		//strTime 		2016-03-21 13:20:00---21
		public String  getTimeD(String strTime) {
			if(strTime==null) {
				return "";
			}else {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date();  
			        try {  
			            // Parses like getTimeHM; on failure the current day of the month is
			            // returned.
			            date = sdf.parse(strTime);  
			        } catch (ParseException e) {  
			            e.printStackTrace();  
			        } 
			        SimpleDateFormat sdf1 = new SimpleDateFormat("dd");  
				return sdf1.format(date);
			}
			
		}
		
		/*
		 * get  the departure display time by the item's flight state code
		 * return  depDisplaytime 
		 */
		public String getdepDisplayTime() {
			String depDisplaytime=null;
			// Calling getStatecode may rewrite an unknown code to QX, so such states show the
			// planned departure.
			String flightstatecode=getStatecode();
			switch (flightstatecode) {
				
			// JH and QX show the planned departure; QF, DT and BJ read the actual departure field.
			case "JH":
				depDisplaytime=getFlightDeptimePlan();
			        break;
			case "QX":
				depDisplaytime=getFlightDeptimePlan();
				break;
			case "QF":
				depDisplaytime=getFlightDeptime();
			       break;
			case "DT":
				depDisplaytime=getFlightDeptime();
			       break;
			case "YW":
				// The estimated departure is used only when it is non-null and non-empty;
				// otherwise the planned one is.
				if(getFlightDeptimeReady() != null && getFlightDeptimeReady().length() !=0) {
					depDisplaytime=getFlightDeptimeReady();
		        } else {
		        	depDisplaytime=getFlightDeptimePlan();
		        }
				break;
			case "BJ":  //登机口关闭
				depDisplaytime=getFlightDeptime();
				break;
			
			default:
				break;
			}
			return depDisplaytime;
		}
		
		/*
		 * get  the arrival display time by the item's flight state code
		 * return  arrDisplaytime 
		 */
 		public String getarrDisplayTime() {
 			String arrDisplaytime=null;
			String flightstatecode=getStatecode();
			switch (flightstatecode) {
			// JH and QX show the planned arrival.
			case "JH":
				arrDisplaytime=getFlightArrtimePlan();
			        break;
			case "QX":
				arrDisplaytime=getFlightArrtimePlan();
				break;
			case "QF": 
				// After take-off the estimated arrival is shown; only DT uses the actual arrival
				// field.
				arrDisplaytime=getFlightArrtimeReady();
				break;
			case "DT":  //到达  
				arrDisplaytime=getFlightArrtime();
			       break;
			case "YW":
				// The test looks at the estimated departure: when that is set the estimated
				// arrival is returned, otherwise the planned one; an empty result makes
				// getDistanceTime report ---.
				if(getFlightDeptimeReady() != null && getFlightDeptimeReady().length() !=0) { //预计起飞时间
					arrDisplaytime=getFlightArrtimeReady(); //到达时间
		        } else {
		        	arrDisplaytime=getFlightArrtimePlan();
		        }
				break;
			case "BJ":  //登机口关闭
				 //到达时间未知
				arrDisplaytime="---";
				break;
			
			default:
				break;
			}
			return arrDisplaytime;
				
			
		}
 		
 		/*
 		 * get  the minutes between two local times, corrected by the time zone difference
 		 */
 		public long getdeltaT( String time1, String time2, float timeZoneDiff){
 	        // Both strings are parsed in the same default time zone, so their difference is the
 	        // wall-clock gap between the two local times.
 	        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
 	        Date start;
 	        long min = 0;
			try {
				start = df.parse(time1);
				Date end = df.parse(time2);
				long time_start = start.getTime(); 
		        long time_end = end.getTime();  
		        // Integer division truncates, so a gap of 119 seconds counts as 1 minute.
		        min = (time_end - time_start)/60000;
			} catch (ParseException e) {
				// If either string fails to parse, min stays 0 and only the zone correction is
				// returned, e.g. 480 for a difference of 8.
				e.printStackTrace();
			}
			// The float product is truncated to whole minutes: a 5.5-hour difference adds 330, a
			// 5.75-hour one adds 345.
			return (long)(60.0F*timeZoneDiff)+min;
		}
 		

	}
}
