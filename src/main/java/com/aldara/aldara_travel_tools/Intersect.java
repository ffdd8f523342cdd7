/*
 * Flat geometry tests on JRPoint that treat longitude as x and latitude as y: a ray-crossing
 * point-in-polygon test and a check whether a circle reaches any polygon edge. The polygon closes
 * implicitly, because edge i runs to vertex (i+1) % n. cross_line, cross_multi and dot_multi are
 * the helpers that these tests call.
 */
package com.aldara.aldara_travel_tools;

import android.util.Log;

import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.JRDistanceUtil;

/**
 * 地图画图计算
 * 
 */
public class Intersect {

	/**
	 * 判断点是否在多边形内
	 * 
	 * @param testP
	 *            待判断点
	 * @param polygon
	 *            多边形
	 * @return
	 */
	public static boolean Point_in_Polygon(JRPoint testP, JRPoint[] polygon) {
		int count = 0;// 穿越多边形的次数
		int num = polygon.length;

		JRPoint testP2 = new JRPoint(999999, testP.getLatitude());

		boolean bTrue = false;

		// 逐条边判断
		for (int i = 0; i < num; i++) {

			JRPoint p1 = polygon[i];
			JRPoint p2 = polygon[(i + 1) % num];


			// 判断点是否与多边形项点（包括中间点）重合
			if (p1.getLatitude() == p2.getLatitude()) {
				// On a horizontal edge, a zero cross product means the point is collinear, and the
				// longitude range check places it on the edge itself, which counts as inside.
				if (cross_multi(testP, p1, p2) == 0
						&& testP.getLongitude() >= Math.min(p1.getLongitude(), p2.getLongitude())
						&& testP.getLongitude() <= Math.max(p1.getLongitude(), p2.getLongitude())) {
					bTrue = true;
					break;
				}

			}

			// 多边形在点的同侧，则跳过，不计数

			double min_x = Math.min(p1.getLongitude(), p2.getLongitude());
			double min_y = Math.min(p1.getLatitude(), p2.getLatitude());

			double max_x = Math.max(p1.getLongitude(), p2.getLongitude());
			double max_y = Math.max(p1.getLatitude(), p2.getLatitude());

			// 取2条线段的坐标，判断test点在上面
			boolean bCross = false;

			// The half-open range [min_x, max_x) counts a vertex shared by two edges only once. It
			// also skips vertical edges, where min_x equals max_x, so cross_line never divides by
			// a zero longitude difference.
			if (testP.getLongitude() >= min_x && testP.getLongitude() < max_x) {

				Log.i("test", " min 0 ");
				Log.i("test", " min " + min_x + " max " + max_x +" my  "+testP.getLongitude());
				
				// Counts edges at or above the point, which is a ray cast toward higher latitude.
				if (cross_line(testP, p1, p2)) {
					bCross = true;
					Log.i("test", " min true");
				}

				if (bCross) {
					count++;
				}
			}
		}
				Log.i("test", "min  end "+count);
		// Odd crossings mean inside. For the square (0,0),(10,0),(10,10),(0,10) and the point
		// (5,5), only the top edge qualifies (5 <= 10), so count is 1 and the result is true.
		if (bTrue || count % 2 == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Projects the center onto each edge line and returns true as soon as the foot of that
	 * projection falls strictly between the edge ends and lies closer than Radius to the center.
	 */
	public static boolean Circle_in_Polygon(JRPoint center,double Radius,JRPoint[] polygon){
		
		int num = polygon.length;
		boolean boolTest=false;
		  
		for (int i = 0; i < num; i++) {
			
			JRPoint p1=polygon[i];
			JRPoint p2=polygon[(i+1)%num];
			
			JRPoint vecLine = new JRPoint(p2.getLongitude()-p1.getLongitude(),p2.getLatitude()-p1.getLatitude());
			double modLine = Math.sqrt(vecLine.getLongitude()*vecLine.getLongitude()+vecLine.getLatitude()*vecLine.getLatitude());
			// A zero-length edge makes modLine 0 and these components NaN. Every later comparison
			// is then false, so that edge is skipped.
			JRPoint nLine = new JRPoint(vecLine.getLongitude()/modLine,vecLine.getLatitude()/modLine);  
			
			JRPoint vecP2RC = new JRPoint(center.getLongitude()-p1.getLongitude(),center.getLatitude()-p1.getLatitude());
			
			// The projection length of center-p1 along the unit edge direction, measured from p1;
			// the condition below needs it to lie between 0 and modLine.
			double dot_N_P2RC = dot_multi(nLine, vecP2RC);
			JRPoint vecRes = new JRPoint(nLine.getLongitude()*dot_N_P2RC, nLine.getLatitude()*dot_N_P2RC);
			JRPoint pRes = new JRPoint(p1.getLongitude()+vecRes.getLongitude(),p1.getLatitude()+vecRes.getLatitude());
			
			if(  JRDistanceUtil.getDistance(center, pRes) <Radius &&
					 dot_N_P2RC > 0 &&
					 dot_N_P2RC < modLine)
				{
				boolTest=true;
				break;
				}
			
		}
		return boolTest;
		
	}

	/**
	 * Computes the edge line's latitude at s's longitude and returns true when s lies on or below
	 * it. Callers must make sure b and c differ in longitude.
	 */
	public static Boolean cross_line(JRPoint s, JRPoint b, JRPoint c) {
		Log.d("test", "min s " + s.getLongitude()+" , "+s.getLongitude()+" b "+b.getLongitude()+" , "+b.getLongitude()+" c "+c.getLongitude()+" , "+c.getLongitude());

		/*
		 * 判断点是否在 bc 连线的下方：
		 * 算出 bc 直线在点 s 经度处的纬度，s 的纬度不大于它则为true
		 */
		double my = (s.getLongitude() - b.getLongitude())
				* (c.getLatitude() - b.getLatitude())
				/ (c.getLongitude() - b.getLongitude()) + b.getLatitude();
		if (s.getLatitude() - my <= 0)
			return true;
		else
			return false;
	}

	/**
	 * Z component of (b-a)×(c-a). It is zero when the three points are collinear, and its sign
	 * gives the turn direction.
	 */
	public static double cross_multi(JRPoint a, JRPoint b, JRPoint c) {

		return (b.getLongitude() - a.getLongitude())
				* (c.getLatitude() - a.getLatitude())
				- (b.getLatitude() - a.getLatitude())
				* (c.getLongitude() - a.getLongitude());

	}

	// 点积
	public static double dot_multi(JRPoint a, JRPoint b) {

		return a.getLongitude() * b.getLongitude() + a.getLatitude() * b.getLatitude();

	}
}
