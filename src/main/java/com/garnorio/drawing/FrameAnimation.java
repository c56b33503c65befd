package com.garnorio.drawing;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Frame animation. Each frame's duration is summed as its length. endTime is the running end time
 * from the start; reverseEndTime is the running total from the end. Durations 100, 50, 200 give
 * endTime 100, 150, 350, reverseEndTime 350, 250, 200, and totalDuration 350.
 */
public final class FrameAnimation {
   int totalDuration=0;
   AnimType animType;
   ArrayList<SpriteFrame> frames;
   
   /**
    * The forward search returns the first frame whose index exceeds timePoint, so 120 gives the
    * second frame. The reverse search scans from the last frame, so 0-199 gives the third frame
    * and 200-249 the second. Returns null past the end.
    */
   private final SpriteFrame findFrame(int timePoint, boolean reverse){
// Search for the frame that corresponds to the time point
	   if (!reverse){
   	     for(int i=0; i < frames.size(); i++ ){
		   if (timePoint < frames.get(i).endTime)
		     return frames.get(i);
	     }
	   }else{
		// Find inside the reverse sequence
		 for(int i=frames.size()-1; i >= 0; i-- ){
		    if (timePoint < frames.get(i).reverseEndTime)
		       return frames.get(i);
		  }
	   }
	   return null;
   }
   
   /**
    * Needs at least one frame, and runs again after every add.
    */
   private final void recalculateTimings(){
// Recalculate the end times of the frames
	   //recalculate end times
	   frames.get(0).endTime = frames.get(0).duration;
	   for(int i=1; i<frames.size(); i++)
		 frames.get(i).endTime=frames.get(i-1).endTime + frames.get(i).duration;
	   //recalculate reverse end times
	   frames.get(frames.size()-1).reverseEndTime = frames.get(frames.size()-1).duration;
	   for(int i=frames.size()-2; i>=0; i--)
		 frames.get(i).reverseEndTime=frames.get(i+1).reverseEndTime + frames.get(i).duration;
	   //recalculate total duration
	   totalDuration = frames.get(frames.size()-1).endTime;
   }
   
   public final SpriteFrame frameAtTime(int timePoint){
// Find animation frame for time point
     SpriteFrame result=null;
     // single returns null outside [0, totalDuration). bouncing plays forward and then backward
     // over a span of 2 x totalDuration.
     if (animType == AnimType.animT_single && timePoint >= 0 && timePoint < totalDuration)
    	result = findFrame(timePoint, false); // direct order 
	 else 
	 if (animType == AnimType.animT_circular) 
	    result = findFrame(timePoint % totalDuration, false); // direct order
	 else 
	 if (animType == AnimType.animT_bouncing) {
		 int bp = timePoint % (totalDuration*2);
		 if ( bp < totalDuration) 
		   result = findFrame(bp, false); // direct order
	     else
		   result = findFrame(bp - totalDuration, true); // reverse order
	 }
   return result;
  }
   
   public final void addFrame(Bitmap bitmap, double u1, double v1, double u2, double v2, int duration){
// Add and recalculate frame timings
	 frames.add(new SpriteFrame(this, frames.size(), bitmap,  u1, v1, u2, v2, duration));
	 recalculateTimings();
   }
   
   public final SpriteFrame getFrame(int index){
     if ( index >= 0 && index < frames.size() )
   	   return frames.get(index); 
     else
       return null;
   }
   
   public FrameAnimation(AnimType at, Bitmap bitmap, double u1, double v1, double u2, double v2, int duration){
     animType = at; 
     frames = new ArrayList<SpriteFrame>(); 
	 frames.add(new SpriteFrame(this, frames.size(), bitmap,  u1, v1, u2, v2, duration));
	 recalculateTimings();
   }
   
   /**
    * Starts with no frames and totalDuration 0 until addFrame is called.
    */
   public FrameAnimation(AnimType at){
     animType = at; 
     frames = new ArrayList<SpriteFrame>(); 
   }
   
}
