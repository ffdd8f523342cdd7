/*
 * Tests planar geometry on JRPoint values, treating longitude as x and latitude as y.
 * Point_in_Polygon casts a ray from the point toward higher latitude and counts edge crossings. It
 * uses cross_line for each edge and cross_multi to catch points lying on a constant-latitude edge.
 * Circle_in_Polygon projects the centre onto each edge with dot_multi. All methods are static and
 * keep no state.
 */
package com.aldara.traintickets.tools;

import android.util.Log;

import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.JRDistanceUtil;

public class Intersect {
	
	// 判断点与多边形的位置关系
	// 点在多边形内部(射线法)
	public static boolean Point_in_Polygon(JRPoint testP, JRPoint[] polygon) {
		int nCross = 0; // 射线与多边形的交点个数
		boolean res = false;
		int n =polygon.length;
		new JRPoint(999999.0, testP.getLatitude());
		
		for (int i = 0; i < n; i++) // 对每条边的枚举
		{
			// If an edge has constant latitude and testP lies on it, the point counts as inside
			// right away.
			if(polygon[i].getLatitude() == polygon[(i + 1) % n].getLatitude())
			{
				if(cross_multi(testP, polygon[i], polygon[(i + 1) % n]) == 0
						&& testP.getLongitude() >= Math.min(polygon[i].getLongitude(), polygon[(i + 1) % n].getLongitude())
						&& testP.getLongitude() <= Math.max(polygon[i].getLongitude(), polygon[(i + 1) % n].getLongitude()))
				{
					return true;
				}
			}
			double min_x = Math.min(polygon[i].getLongitude(), polygon[(i + 1) % n].getLongitude());
			double min_y = Math.min(polygon[i].getLatitude(), polygon[(i + 1) % n].getLatitude());
			double max_x = Math.max(polygon[i].getLongitude(), polygon[(i + 1) % n].getLongitude());
			double max_y = Math.max(polygon[i].getLatitude(), polygon[(i +  1) % n].getLatitude());
		
			// Only edges whose longitude span holds testP can meet the vertical ray. A point at
			// exactly min_x is tested and one at max_x is not, so a shared vertex counts once.
			if(testP.getLongitude()<min_x || testP.getLongitude()>=max_x)
			{
				continue;
			}
			Log.i("test", " min 0 ");
			Log.i("test", " min "+min_x+" max "+max_x+" my  "+testP.getLongitude());
			// Vertical edges never get here, because min_x equals max_x and the skip test above
			// fires, so cross_line never divides by zero. Example: square
			// (0,0),(10,0),(10,10),(0,10) and point (5,5): only the edges at latitude 0 and 10
			// pass the span test. Only the latter lies at or above 5, so nCross is 1 and the point
			// is inside.
			if (cross_line(testP, polygon[i], polygon[(i + 1) % n])) {
				nCross++;
				Log.i("test", " min true");
			}
		}
		Log.i("test", "min  end "+nCross);
		// 单边交点为偶数，点在多边形之外
		if (nCross % 2 == 0) {
			res = false;
		} else {
			res = true;
		}
		 
		return res;
	}
	
	//圆与多边形的关系
	public static boolean Circle_in_Polygon(JRPoint center,double Radius,JRPoint[] polygon)
	{
		int n = polygon.length;
		for(int i=0;i<n;i++)
		{
			
			JRPoint p2 = polygon[i];
			JRPoint p2n = polygon[(i+1)%n];
			// Unit edge direction; dot_N_P2RC is then how far along the edge from p2 the centre's
			// foot point pRes lies.
			JRPoint vecLine = new JRPoint(p2n.getLongitude()-p2.getLongitude(),
					p2n.getLatitude()-p2.getLatitude());
			double modLine = Math.sqrt(vecLine.getLongitude()*vecLine.getLongitude()+
					vecLine.getLatitude()*vecLine.getLatitude());
			JRPoint nLine = new JRPoint(vecLine.getLongitude()/modLine,vecLine.getLatitude()/modLine);
			JRPoint vecP2RC = new JRPoint(center.getLongitude()-p2.getLongitude(),
					center.getLatitude()-p2.getLatitude());
			double dot_N_P2RC = dot_multi(nLine,vecP2RC);
			JRPoint vecRes = new JRPoint(nLine.getLongitude()*dot_N_P2RC,nLine.getLatitude()*dot_N_P2RC);
			JRPoint pRes = new JRPoint(p2.getLongitude()+vecRes.getLongitude(),
					p2.getLatitude()+vecRes.getLatitude());
			
			// Matches only when that foot falls strictly between the end points and lies within
			// Radius of the centre; a zero-length edge gives NaN here and never matches.
			if(JRDistanceUtil.getDistance(center, pRes)<Radius &&
				dot_N_P2RC > 0 &&
				dot_N_P2RC < modLine)
			{
				return true;
			}
		}
		return false;
	}

	public static Boolean cross_line(JRPoint testP,JRPoint point1,JRPoint point2)
	{
		Log.d("test","min s "+testP.getLongitude()+" , "+testP.getLongitude()+" b "+point1.getLongitude()+" , "+point1.getLongitude()
				+" c "+point2.getLongitude()+" , "+point2.getLongitude());
		// Latitude of the edge's line at testP's longitude, by linear interpolation; the result is
		// true when testP is at or below it.
		double help = (testP.getLongitude() - point1.getLongitude()) * (point2.getLatitude() - point1.getLatitude()) /
				(point2.getLongitude() - point1.getLongitude()) + point1.getLatitude();
		if (testP.getLatitude() - help <= 0) return true;
		else return false;
	}

	//叉积
	public static double cross_multi(JRPoint p0,JRPoint p1,JRPoint p2)
	{
		// Zero means the three points are collinear; the sign tells which side of the line p0 to
		// p1 the point p2 lies on.
		double cross = (p1.getLongitude() - p0.getLongitude()) * (p2.getLatitude() - p0.getLatitude())
				- (p1.getLatitude() - p0.getLatitude()) * (p2.getLongitude() - p0.getLongitude());
		return cross;
	}

	//点乘积
	public static double dot_multi(JRPoint p0,JRPoint o)
	{
		return p0.getLongitude()*o.getLongitude()+p0.getLatitude()*o.getLatitude();
	}
	
}
