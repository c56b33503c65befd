/*
 * Mutable 2D vector with double components. plus, minus, scaled, divided, perpendicular and
 * normalized return new vectors. set, copyFrom, setPolar, normalize and the InPlace methods change
 * this vector and return it for chaining. Angles are in degrees.
 */
package com.garnorio.drawing;

class Vector2 {

	double x=0.0;
	double y=0.0;
	
	public Vector2() {
	}
	
	public Vector2(double a, double b) {
		x=a;
		y=b;
	}
	
	public Vector2(Vector2 another) {
		x = another.x;
		y = another.y;
	}
	
	public Vector2 set(double a, double b) {
		x=a;
		y=b;
		return this;
	}
	
	public Vector2 copyFrom(Vector2 another) {
		x = another.x;
		y = another.y;
		return this;
	}
	
	/**
	 * Converts the angle from degrees to radians; r is the resulting length.
	 */
	public Vector2 setPolar( double angle, double r){
		angle = Math.PI*angle/180;
		x=r*Math.cos(angle);
		y=r*Math.sin(angle);
		return this;
	}
	
	/**
	 * Returns degrees in [0, 360): negative atan2 results get 360 added, so (0,-1) gives -90 and
	 * then 270.
	 */
	double angle(){
		double stepNumber = Math.atan2(y,x)*180/Math.PI;
		return stepNumber>=0? stepNumber : stepNumber +360;
	}
	
	public Vector2 plus(double a, double b){
		return new Vector2(x+a, y+b);
	}
	
	public Vector2 plus(Vector2 another){
		return new Vector2(x+another.x, y+another.y);
	}
	
	public Vector2 minus(double a, double b){
		return new Vector2(x-a, y-b);
	}
	
	public Vector2 minus(Vector2 another){
		return new Vector2(x-another.x, y-another.y);
	}
	
	public Vector2 scaled(double a){
		return new Vector2(x*a, y*a);
	}
	
	public Vector2 divided(double a){
		return new Vector2(x/a, y/a);
	}
	
	public Vector2 addInPlace(double a, double b){
		x+=a;y+=b;
		return this;
	}
	
	public Vector2 addInPlace( Vector2 another){
		x+=another.x;y+=another.y;
		return this;
	}
	
	public Vector2 subtractInPlace(double a, double b){
		x-=a;y-=b;
		return this;
	}
	
	public Vector2 subtractInPlace(Vector2 another){
		x-=another.x;y-=another.y;
		return this;
	}
	
	public Vector2 scaleInPlace( double a){
		x*=a;y*=a;
		return this;
	}
	
	public Vector2 divideInPlace( double a){
		x/=a;y/=a;
		return this;
	}
	
	public double length(){
		return Math.sqrt(x*x+y*y);
	}
	
	public double lengthSquared(){
		return x*x+y*y;
	}
	
	/**
	 * Rotates a quarter turn clockwise, e.g. (1,0) becomes (0,-1).
	 */
	public Vector2 perpendicular(){
		return new Vector2(y, -x);
	}
	
	public double dot(Vector2 another){
		return x*another.x+y*another.y;
	}
	
	/**
	 * Divides this vector by its own length; a zero vector becomes NaN in both components.
	 */
	public Vector2 normalize(){
		double distance = Math.sqrt(x*x+y*y);
		x = x/distance;
		y = y/distance;
		return this;
	}
	
	public Vector2 normalized(){
		double distance = Math.sqrt(x*x+y*y);
		return new Vector2(x/distance,y/distance);
	}
}
