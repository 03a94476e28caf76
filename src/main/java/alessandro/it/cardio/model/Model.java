/*
 * Holds one person's risk inputs and turns them into six percentage risks over a fixed ten-year
 * horizon. Callers pass inputs through setData, which stores them and, when the unit flag is 1,
 * converts cholesterol through Utils.mg2mml. Each calculate method then reads the shared fields
 * and builds a weighted sum of log-transformed inputs and 0/1 flags. It maps that sum through the
 * same survival-style formula to a percent. The calculate methods change no state, so they can run
 * in any order after setData.
 */
package alessandro.it.cardio.model;

import alessandro.it.cardio.util.Utils;

import android.util.Log;

public class Model {

	//Person data
	private int timeperiod = 10;
	/**
	 * Defaults give a result if a calculate method runs before setData. The int flags are used as
	 * multipliers in every formula, so a value other than 0 or 1 scales its coefficients instead
	 * of switching them on or off.
	 */
	private int age = 55;
	private int male = 0;
	private int smoker = 0;
	private int diabetes = 0;
	private int lvh = 0;
	private float systolic_bp = 150;
	private float total_chol = 5;
	private float hdl_chol = 1;
	/**
	 * Only the value 1 triggers conversion in convertUnits; any other value leaves cholesterol as
	 * given.
	 */
	private int chol_unit = 0;


	//Set data
	public void setData(int Gage, int Gmale, int Gsmoke, int  Gdiabetes, int Ghyper, float Gsbp, float Gchol, float Ghdl, int Gunit){
		
		//User data
		age  = Gage;
		male  = Gmale;
		smoker  = Gsmoke;
		diabetes  = Gdiabetes;
		lvh  = Ghyper;
		systolic_bp  = Gsbp;
		total_chol  = Gchol;
		hdl_chol  = Ghdl;
		// chol_unit is assigned before convertUnits, which reads it. Each call converts only the
		// newly passed raw values, so repeated calls with unit 1 do not compound.
		chol_unit = Gunit; //0 mmol: 1 is mg
		//Convert to mmol
		convertUnits();
		

		//Log data
		Log.i("", age+" "+male+" "+smoker+" "+diabetes+" "+lvh+" "+systolic_bp+" "+total_chol+" "+hdl_chol+" "+chol_unit);
	}
	
	
	//Calculate coronary heart disease
	public double calculateCHD(){
		
		//Log-scale parameter of the Weibull model
		double survival = 0.9145;
		// Terms multiplied by (1-male) apply only when male is 0. The lipid term uses
		// ln(total/HDL): with the defaults 5 and 1 it is ln 5 ≈ 1.61. An HDL of 0 makes the ratio
		// infinite, and an age or blood pressure of 0 gives ln 0 = -Infinity. No exception is
		// thrown; the non-finite value carries into the returned percentage.
		double com = 28.4441*(1-male)+15.5305+(-1.4792*Math.log(age))+(-14.4588*Math.log(age)*(1-male))+(1.8515*Math.log(age)*Math.log(age)*(1-male))+
						(-0.9119*Math.log(systolic_bp))+(-0.2767*smoker)+(-0.7181*Math.log(total_chol/hdl_chol))+
						(-0.1759*diabetes)+(-0.1999*diabetes*(1-male))+(-0.5865*lvh)+(0*lvh*male);
		
		//Weibull scale: exp(survival)*exp(com*shape)
		double risk = Math.exp(survival)*Math.exp(com*-0.2784);
		
		//Framingham risk
		//P=1-exp[-exp{(Log(time)-com)/risk}]
		return (1-Math.exp(-Math.exp((Math.log(timeperiod)-com)/risk)))*100;
	}
	
	//Tranform measurament to a common unit
	private void convertUnits(){
		// Only setData calls this, so values passed through setTotal_chol, setHdl_chol or
		// setCholUnit are used exactly as stored.
		if (chol_unit == 1){
				total_chol = Utils.mg2mml(total_chol);
				hdl_chol = Utils.mg2mml(hdl_chol);
			}
	}

	
	//Calculate myocardial infarction
	public double calculateMI(){
		
		//Log-scale parameter of the Weibull model
		double survival = 3.4064;
		// Zero-weight terms add nothing. Unlike the CHD formula, the LVH effect here is lvh*male,
		// so it counts only when male is 1.
		double com =	10.5109*(1-male)+11.4712+(-0.7965*Math.log(age))+(0*Math.log(age)*Math.log(age))+(-5.4216*Math.log(age)*(1-male))+
						(0.7101*Math.log(age)*Math.log(age)*(1-male))+(-0.6623*Math.log(systolic_bp))+(-0.2675*smoker)+(-0.4277*Math.log(total_chol/hdl_chol))+
						(-0.1534*diabetes)+(-0.1165*diabetes*(1-male))+(0*lvh)+(-0.1588*lvh*male);
		
		//Weibull scale: exp(survival)*exp(com*shape)
		double risk = Math.exp(survival)*Math.exp(com*-0.8584);
		
		//Framingham risk
		//P=1-exp[-exp{(Log(time)-com)/risk}]
		return (1-Math.exp(-Math.exp((Math.log(timeperiod)-com)/risk)))*100;
	}
	
	//Calculate stroke
	public double calculateStroke(){
		
		//Log-scale parameter of the Weibull model
		double survival = -0.4312;
		// Because the shape multiplier below is 0.0, the scale is exp(-0.4312) ≈ 0.65 for
		// everyone, and the inputs reach the result only through com.
		double com = 0.2019*(1-male)+26.5116+(-2.3741*Math.log(age))+(0*Math.log(age)*Math.log(age))+(0*Math.log(age)*(1-male))+
						(0*Math.log(age)*Math.log(age)*(1-male))+(-2.4643*Math.log(systolic_bp))+(-0.3914*smoker)+(-0.0229*Math.log(total_chol/hdl_chol))+
					   (-0.3087*diabetes)+(-0.2627*diabetes*(1-male))+(-0.2355*lvh)+(0*lvh*male);
		
		//Weibull scale: exp(survival)*exp(com*shape)
		double risk = Math.exp(survival)*Math.exp(com*0.0);
		
		//Framingham risk
		//P=1-exp[-exp{(Log(time)-com)/risk}]
		return (1-Math.exp(-Math.exp((Math.log(timeperiod)-com)/risk)))*100;
	}
	
	//Calculate CVD
	//Cardiovascular disease
	public double calculateCVD(){
		
		//Log-scale parameter of the Weibull model
		double survival = 0.6536;
		// When male is 0 the sum gains -1.2146 and 0.3668·ln(age); otherwise both drop out.
		double com = -1.2146*(1-male)+18.8144+(-1.8443*Math.log(age))+(0*Math.log(age)*Math.log(age))+(0.3668*Math.log(age)*(1-male))+
						(0*Math.log(age)*Math.log(age)*(1-male))+(-1.4032*Math.log(systolic_bp))+(-0.3899*smoker)+(-0.5390*Math.log(total_chol/hdl_chol))+
					    (-0.3036*diabetes)+(-0.1697*diabetes*(1-male))+(-0.3362*lvh)+(0*lvh*male);
		
		//Weibull scale: exp(survival)*exp(com*shape)
		double risk = Math.exp(survival)*Math.exp(com*-0.2402);
		
		//Framingham risk
		//P=1-exp[-exp{(Log(time)-com)/risk}]
		return (1-Math.exp(-Math.exp((Math.log(timeperiod)-com)/risk)))*100;
		
	}
	
	//CHD death
	public double calculateCHDdeath(){
		
		//Log-scale parameter of the Weibull model
		double survival = 2.9851;
		// Every method ends with the same mapping: when (ln 10 − com)/scale equals 0, the result
		// is (1 − e^-1)·100 ≈ 63.2. Larger values push it toward 100 and smaller ones toward 0.
		double com = 0.2332*(1-male)+11.2889+(-0.9440*Math.log(age))+(0*Math.log(age)*Math.log(age))+(0*Math.log(age)*(1-male))+
						(0*Math.log(age)*Math.log(age)*(1-male))+(-0.5880*Math.log(systolic_bp))+(-0.1367*smoker)+(-0.3448*Math.log(total_chol/hdl_chol))+
					    (-0.0474*diabetes)+(-0.2233*diabetes*(1-male))+(-0.1237*lvh)+(0*lvh*male);
		
		//Weibull scale: exp(survival)*exp(com*shape)
		double risk = Math.exp(survival)*Math.exp(com*-0.9142);
		
		//Framingham risk
		//P=1-exp[-exp{(Log(time)-com)/risk}]
		return (1-Math.exp(-Math.exp((Math.log(timeperiod)-com)/risk)))*100;
		
	}

	
	//CVD death
	public double calculateCVDdeath(){
		
		//Log-scale parameter of the Weibull model
		double survival = 0.8207;
		// This is the only formula with an age-squared term that applies to both sexes:
		// 8.2370·ln(age) − 1.2109·ln(age)².
		double com = 0.2243*(1-male)+(-5.0385)+(8.2370*Math.log(age))+(-1.2109*Math.log(age)*Math.log(age))+(0*Math.log(age)*(1-male))+
						(0*Math.log(age)*Math.log(age)*(1-male))+(-0.8383*Math.log(systolic_bp))+(-0.1618*smoker)+(-0.3493*Math.log(total_chol/hdl_chol))+
					    (-0.0833*diabetes)+(-0.2067*diabetes*(1-male))+(-0.2946*lvh)+(0*lvh*male);
		
		//Weibull scale: exp(survival)*exp(com*shape)
		double risk = Math.exp(survival)*Math.exp(com*-0.4346);
		
		//Framingham risk
		//P=1-exp[-exp{(Log(time)-com)/risk}]
		return (1-Math.exp(-Math.exp((Math.log(timeperiod)-com)/risk)))*100;
		
	}
	
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getMale() {
		return male;
	}
	public void setMale(int male) {
		this.male = male;
	}
	public int getSmoker() {
		return smoker;
	}
	public void setSmoker(int smoker) {
		this.smoker = smoker;
	}
	public int getDiabetes() {
		return diabetes;
	}
	public void setDiabetes(int diabetes) {
		this.diabetes = diabetes;
	}
	public int getLvh() {
		return lvh;
	}
	public void setLvh(int lvh) {
		this.lvh = lvh;
	}
	public float getSystolic_bp() {
		return systolic_bp;
	}
	public void setSystolic_bp(float systolic_bp) {
		this.systolic_bp = systolic_bp;
	}
	public float getTotal_chol() {
		return total_chol;
	}
	public void setTotal_chol(float total_chol) {
		this.total_chol = total_chol;
	}
	public float getHdl_chol() {
		return hdl_chol;
	}
	public void setHdl_chol(float hdl_chol) {
		this.hdl_chol = hdl_chol;
	}
	/**
	 * Stores the unit only; current cholesterol values are not converted until the next setData
	 * call. timeperiod has no setter, so the horizon stays 10.
	 */
	public void setCholUnit(int unit) {
		this.chol_unit = unit;
	}

}
