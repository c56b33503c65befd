/*
 * Detects and answers collisions between moving balls (type 258) and static shapes or other balls.
 * Most collide methods sweep the ball along one step of its velocity and find the earliest
 * fraction of that step at which it touches the shape. That fraction is returned as the contact
 * depth and the displacement to that point as the contact normal, with indexA naming a touched
 * edge and indexB a touched vertex or endpoint. The PhysicsWorld hooks dispatch on shapeType:
 * canCollide and the contact finders call the collide methods, and the impulse hooks pass the
 * found contact to the matching bounce method, which returns the ball's new velocity.
 */
package com.garnorio.drawing;

// Shape type codes: 258 ParticleBody, 1 CircleBody, 3 SegmentBody, 4 AnchorPoint,
// 6 PolygonBody, 8 RoundBody, 0 FixedPoint, 5 FixedCircleBody, 7 LinkBody.
public class PinballCollider extends PhysicsWorld {
	
	final double restitution = 0.4;
	/**
	 * Scales the normal part of the velocity in every bounce except ball-ball; being negative it
	 * reverses that part, so a normal speed of 5 into a surface leaves at 2 the other way.
	 */
	final double friction = -0.4;

	/**
	 * Treats the ball as a point moving along its velocity toward a circle whose radius is the sum
	 * of both radii, and returns the fraction of the step at which they first touch, or null when
	 * they do not meet within the step.
	 */
	public PointContact collideBallCircle(ParticleBody body1, CircleBody body2) {
		Vector2 contact = null;
		double depth = 0;
		double radiusSquared = (body1.radius + body2.radius) * (body1.radius + body2.radius);
		Vector2 startA = body1.center;
		Vector2 endA = startA.plus(body1.velocity);
		Vector2 startB = body2.center.minus(body1.center);
		double cc = startB.lengthSquared() - radiusSquared;
		// Already overlapping: solves |startB - t*v|^2 = R^2 for the root behind the ball. E.g.
		// ball at origin, circle at (1,0), summed radius 2, velocity (2,0): aa=4, bb=2, cc=-3,
		// discriminant 16, depth (2-4)/4 = -0.5, so the ball backs up to (-1,0), exactly 2 from
		// the center.
		if(cc <= 0) {
			double aa = body1.velocity.lengthSquared();
			double bb = startB.dot(body1.velocity);
			double discriminant = bb * bb - aa * cc;
			// With cc <= 0 the square root is at least |bb|, so depth is zero or negative and the
			// contact lies at or behind the current center.
			depth = (bb - Math.sqrt(discriminant)) / aa;
			contact = body1.velocity.scaled(depth);
		}
		else if(Math.abs(startB.dot(body1.velocity.normalized().perpendicular())) <= body1.radius + body2.radius){
			// Reached when the shapes do not overlap and the circle's center lies within the
			// summed radius of the line of travel; bb is how far along the unit velocity the
			// closest approach falls.
			double bb = startB.dot(body1.velocity.normalized());
			double aa = body1.velocity.lengthSquared();
			double rr = Math.sqrt(aa);
			// Rejects a circle behind the ball, or one whose closest approach is farther than the
			// summed radius plus one step length rr.
			if(bb>=0&&bb<=body1.radius+body2.radius+rr) {
				// Closest approach falls within this step, so the entry point is bb minus the
				// half-chord sqrt(R^2 - d^2), with d the perpendicular offset, divided by rr to
				// give a fraction of the step.
				if(bb*bb<=aa) {
					double endFactor = (bb - Math.sqrt(radiusSquared - startB.dot(body1.velocity.normalized().perpendicular()) * startB.dot(body1.velocity.normalized().perpendicular()))) / rr;
					if(contact==null||endFactor<0) {
						depth = endFactor;
						contact = body1.velocity.scaled(depth);
					}
				}
				else {
					// Closest approach lies beyond this step, so a touch counts only if the end
					// position already overlaps. E.g. ball at origin, circle at (5,0), summed
					// radius 2, velocity (4,0): bb=5 > rr=4, the end (4,0) is 1 from the center,
					// depth (5-2)/4 = 0.75, displacement (3,0).
					Vector2 dd = body2.center.minus(endA);
					if(dd.lengthSquared()<=radiusSquared) {
						depth = (bb - Math.sqrt(radiusSquared - startB.dot(body1.velocity.normalized().perpendicular()) * startB.dot(body1.velocity.normalized().perpendicular()))) / body1.velocity.length();
						if(contact==null||depth<0) {
							contact = body1.velocity.scaled(depth);
						}
						else {
							depth = 0.0;
						}
					}
					else {
						depth = 0.0;
					}
				}
			}
			else {
				depth = 0.0;
			}
		}
		else {
			depth = 0.0;
		}
		PointContact result = null;
		if(contact!=null) {
			result = new PointContact(this);
			// normal carries the displacement from the current center to the touching position,
			// not a surface normal; the bounce methods add it back to the center.
			result.normal = contact;
			result.depth = depth;
			result.indexA = -1;
			result.indexB = -1;
		}
		return result;
	}
	
	/**
	 * Same swept test as collideBallCircle, using the round body's center and radius; its result
	 * feeds bounceOffPost.
	 */
	public PointContact collideBallPost(ParticleBody body1, RoundBody body2) {
		Vector2 contact = null;
		double depth = 0;
		double radiusSquared = (body1.radius + body2.radius) * (body1.radius + body2.radius);
		Vector2 startA = body1.center;
		Vector2 endA = startA.plus(body1.velocity);
		Vector2 startB = body2.center.minus(body1.center);
		double cc = startB.lengthSquared() - radiusSquared;
		if(cc <= 0) {
			double aa = body1.velocity.lengthSquared();
			double bb = startB.dot(body1.velocity);
			double discriminant = bb * bb - aa * cc;
			depth = (bb - Math.sqrt(discriminant)) / aa;
			contact = body1.velocity.scaled(depth);
		}
		else if(Math.abs(startB.dot(body1.velocity.normalized().perpendicular())) <= body1.radius + body2.radius){
			double bb = startB.dot(body1.velocity.normalized());
			double aa = body1.velocity.lengthSquared();
			double rr = Math.sqrt(aa);
			if(bb>=0&&bb<=body1.radius+body2.radius+rr) {
				if(bb*bb<=aa) {
					double endFactor = (bb - Math.sqrt(radiusSquared - startB.dot(body1.velocity.normalized().perpendicular()) * startB.dot(body1.velocity.normalized().perpendicular()))) / rr;
					if(contact==null||endFactor<0) {
						depth = endFactor;
						contact = body1.velocity.scaled(depth);
					}
				}
				else {
					Vector2 dd = body2.center.minus(endA);
					if(dd.lengthSquared()<=radiusSquared) {
						depth = (bb - Math.sqrt(radiusSquared - startB.dot(body1.velocity.normalized().perpendicular()) * startB.dot(body1.velocity.normalized().perpendicular()))) / body1.velocity.length();
						if(contact==null||depth<0) {
							contact = body1.velocity.scaled(depth);
						}
						else {
							depth = 0.0;
						}
					}
					else {
						depth = 0.0;
					}
				}
			}
			else {
				depth = 0.0;
			}
		}
		else {
			depth = 0.0;
		}
		PointContact result = null;
		if(contact!=null) {
			result = new PointContact(this);
			result.normal = contact;
			result.depth = depth;
			result.indexA = -1;
			result.indexB = -1;
		}
		return result;
	}
	
	/**
	 * Sweeps the ball against every edge and vertex of a polyline and keeps the earliest touch,
	 * recording an edge in indexA or a vertex in indexB with the other left at -1. Returns null
	 * when the sweep misses the bounding box or touches nothing within the step.
	 */
	public PointContact collideBallPolyline(ParticleBody ball, PolygonBody curve) {
		Vector2 contact = null;	
		double depth = 0.0;
		int indexA = -1;
		int indexB = -1;
		Vector2 startA = ball.center;
		Vector2 endA = startA.plus(ball.velocity);
		PointContact result = null;
		// Each of these four checks rejects the curve when both the start and end positions,
		// widened by the radius, lie wholly past one side of its bounding box.
		if(endA.y+ball.radius<=curve.minCorner.y&&startA.y+ball.radius<=curve.minCorner.y) {
			return result;
		}
		else if(endA.y-ball.radius>=curve.maxCorner.y&&startA.y-ball.radius>=curve.maxCorner.y) {
			return result;
		}
		else if(endA.x+ball.radius<=curve.minCorner.x&&startA.x+ball.radius<=curve.minCorner.x) {
			return result;
		}
		else if(endA.x-ball.radius>=curve.maxCorner.x&&startA.x-ball.radius>=curve.maxCorner.x) {
			return result;
		}
		else {
			for (int i = 0 ; i < curve.vertices.length ; i++) {
				// The edge leaving the last vertex is tested only for a closed curve; the vertex
				// test below runs for every vertex.
				if(i<curve.vertices.length-1||curve.closed) {
					// The signed distances and the edge-length bound below are true lengths only
					// when edgeVectors[i] has unit length.
					Vector2 normalLine = curve.edgeVectors[i].perpendicular();
					Vector2 startS = startA.minus(curve.vertices[i]);
					Vector2 endS = endA.minus(curve.vertices[i]);
					double initialDistance = startS.dot(normalLine);
					double velocity = ball.velocity.dot(normalLine);
					// Opposite signs mean the ball moves toward the edge's line, and zero covers
					// parallel motion or starting on it; moving away cannot produce a touch.
					if(velocity * initialDistance <= 0) {
						double radius = ball.radius;
						double finalDistance = endS.dot(normalLine);
						double a = Math.abs(initialDistance) - radius;
						double b = Math.abs(initialDistance - finalDistance);
						// Gap between surface and line over the normal travel of the step. E.g.
						// edge from (0,0) along (1,0), ball of radius 1 at (5,3), velocity (0,-4):
						// distances -3 then 1, a=2, b=4, endFactor 0.5, touching with its center
						// at (5,1).
						double endFactor = a / b;		
						if((contact==null||endFactor<depth)&&endFactor<=1&&endFactor>=0) {
							Vector2 contactTest = ball.velocity.scaled(endFactor);
							Vector2 endTestS = startA.plus(contactTest).minus(curve.vertices[i]);
							double dotLineS = endTestS.dot(curve.edgeVectors[i]);
							// Accepts the touch only if the touching center projects between the
							// edge's endpoints; beyond them the vertex tests take over.
							if(dotLineS<=(curve.edgeLengths[i])&&dotLineS>=0) {
								contact = contactTest;
								depth = endFactor;		
								indexA = i;
								indexB = -1;
							}
						}
					}
				}
				// Vertex test: the same swept point-against-ball test as collideBallPin, with the
				// ball's own radius.
				Vector2 startB = curve.vertices[i].minus(startA);
				double cc = startB.lengthSquared() - ball.radiusSquared;
				if(cc <= 0) {
					double aa = ball.velocity.lengthSquared();
					double bb = startB.dot(ball.velocity);
					double discriminant = bb * bb - aa * cc;
					double endFactor = (bb - Math.sqrt(discriminant)) / aa;		
					// An overlapping vertex yields a fraction of zero or less, so it displaces any
					// edge touch found earlier with a larger fraction.
					if(contact==null||endFactor<depth) {
						contact = ball.velocity.scaled(endFactor);
						depth = endFactor;		
						indexA = -1;
						indexB = i;
					}
				}
				else{
					if(Math.abs(startB.dot(ball.velocity.normalized().perpendicular())) <= ball.radius){
						double bb = startB.dot(ball.velocity.normalized());
						double aa = ball.velocity.lengthSquared();
						double rr = Math.sqrt(aa);
						if(bb>=0&&bb<=ball.radius+rr) {
							if(bb*bb<=aa) {
								double endFactor = (bb - Math.sqrt(ball.radiusSquared - startB.dot(ball.velocity.normalized().perpendicular()) * startB.dot(ball.velocity.normalized().perpendicular()))) / rr;
								if(contact==null||endFactor<depth) {
									contact = ball.velocity.scaled(endFactor);
									depth = endFactor;
									indexA = -1;
									indexB = i;
								}
							}
							else {
								Vector2 dd = curve.vertices[i].minus(endA);
								if(dd.lengthSquared()<=ball.radiusSquared) {
									double endFactor = (bb - Math.sqrt(ball.radiusSquared - startB.dot(ball.velocity.normalized().perpendicular()) * startB.dot(ball.velocity.normalized().perpendicular()))) / rr;
									if(contact==null||endFactor<depth) {
										contact = ball.velocity.scaled(endFactor);
										depth = endFactor;
										indexA = -1;
										indexB = i;
									}
								}
							}
						}
					}
				}
			}
		}
		if(contact!=null) {
			result = new PointContact(this);
			result.normal = contact;
			result.depth = depth;
			result.indexA = indexA;
			result.indexB = indexB;
		}
		return result;
	}
	
	/**
	 * Swept test of the ball against a single point, using only the ball's radius; the fraction is
	 * negative when the point is already inside the ball, and the result is null when no touch
	 * occurs within the step.
	 */
	public PointContact collideBallPin(ParticleBody body1, AnchorPoint body2) {
		Vector2 contact = null;
		double depth = 0;
		Vector2 startA = body1.center;
		Vector2 endA = startA.plus(body1.velocity);
		Vector2 startB = body2.anchor.minus(body1.center);
		double cc = startB.lengthSquared() - body1.radiusSquared;
		if(cc <= 0) {
			double aa = body1.velocity.lengthSquared();
			double bb = startB.dot(body1.velocity);
			double discriminant = bb * bb - aa * cc;
			depth = (bb - Math.sqrt(discriminant)) / aa;
			contact = body1.velocity.scaled(depth);
		}
		else if(Math.abs(startB.dot(body1.velocity.normalized().perpendicular())) <= body1.radius){
			double bb = startB.dot(body1.velocity.normalized());
			double aa = body1.velocity.lengthSquared();
			double rr = Math.sqrt(aa);
			if(bb>=0&&bb<=body1.radius+rr) {
				if(bb*bb<=aa) {
					depth = (bb - Math.sqrt(body1.radiusSquared - startB.dot(body1.velocity.normalized().perpendicular()) * startB.dot(body1.velocity.normalized().perpendicular()))) / rr;
					contact = body1.velocity.scaled(depth);
				}
				else {
					Vector2 dd = body2.anchor.minus(endA);
					if(dd.lengthSquared()<=body1.radiusSquared) {
						depth = (bb - Math.sqrt(body1.radiusSquared - startB.dot(body1.velocity.normalized().perpendicular()) * startB.dot(body1.velocity.normalized().perpendicular()))) / rr;
						contact = body1.velocity.scaled(depth);
					}
				}
			}
		}
		PointContact result = null;
		if(contact!=null) {
			result = new PointContact(this);
			result.normal = contact;
			result.depth = depth;
			result.indexA = -1;
			result.indexB = -1;
		}
		return result;
	}
	
	/**
	 * Reports a full-step contact (depth 1.0, normal a copy of the velocity) whenever the ball's
	 * center lies inside or on the axis-aligned rectangle spanned by the two endpoints. canCollide
	 * calls it, while findPointContact and computeBodyImpulse have no type 7 case.
	 */
	public PointContact collideBallSegment(ParticleBody ball, LinkBody line) {
		PointContact result = null;
		Vector2 startA = ball.center;
		if(((startA.y < line.first.y)&&(startA.y < line.second.y))
			||((startA.y > line.first.y)&&(startA.y > line.second.y))
			||((startA.x < line.first.x)&&(startA.x < line.second.x))
			||((startA.x > line.first.x)&&(startA.x > line.second.x))){
			return result;
		}
		else {
			result = new PointContact(this);
			result.normal = new Vector2(ball.velocity);
			result.depth = 1.0;
			result.indexA = -1;
			result.indexB = -1;
		} 
		return result;
	}
	
	/**
	 * Sweeps the ball against one straight segment: its interior (indexA 0), start cap (indexB 0)
	 * and end cap (indexB 1), keeping the earliest fraction. It uses the bounding-box rejection
	 * and formulas of collideBallPolyline, with direction in the role of the edge vector.
	 */
	public PointContact collideBallBox(ParticleBody ball, SegmentBody curve) {
		Vector2 contact = null;	
		double depth = 0.0;
		int indexA = -1;
		int indexB = -1;
		Vector2 startA = ball.center;
		Vector2 endA = startA.plus(ball.velocity);
		PointContact result = null;
		if(endA.y+ball.radius<=curve.minCorner.y&&startA.y+ball.radius<=curve.minCorner.y) {
			return result;
		}
		else if(endA.y-ball.radius>=curve.maxCorner.y&&startA.y-ball.radius>=curve.maxCorner.y) {
			return result;
		}
		else if(endA.x+ball.radius<=curve.minCorner.x&&startA.x+ball.radius<=curve.minCorner.x) {
			return result;
		}
		else if(endA.x-ball.radius>=curve.maxCorner.x&&startA.x-ball.radius>=curve.maxCorner.x) {
			return result;
		}
		else {
			Vector2 normalLine = curve.direction.perpendicular();
			Vector2 startS = startA.minus(curve.start);
			Vector2 endS = endA.minus(curve.start);
			double initialDistance = startS.dot(normalLine);
			double velocity = ball.velocity.dot(normalLine);
			// Strict tests here, unlike the polyline: a ball on the line or moving parallel to it
			// gets no interior contact, and neither does a fraction of exactly 0.
			if(velocity * initialDistance < 0) {
				double radius = ball.radius;
				double finalDistance = endS.dot(normalLine);
				double a = Math.abs(initialDistance) - radius;
				double b = Math.abs(initialDistance - finalDistance);
				double endFactor = a / b;		
				if(endFactor<=1&&endFactor>0) {
					Vector2 contactTest = ball.velocity.scaled(endFactor);
					Vector2 endTestS = startA.plus(contactTest).minus(curve.start);
					double dotLineS = endTestS.dot(curve.direction);
					// Touches exactly at 0 or at length are left to the endpoint tests that
					// follow.
					if(dotLineS < curve.length && dotLineS > 0) {
						contact = contactTest;
						depth = endFactor;	
						indexA = 0;
						indexB = -1;
					}
				}
			}
			// Start cap: a swept test against curve.start; an earlier fraction replaces the
			// interior contact.
			Vector2 startB = curve.start.minus(startA);
			double cc = startB.lengthSquared() - ball.radiusSquared;
			if(cc <= 0) {
				double aa = ball.velocity.lengthSquared();
				double bb = startB.dot(ball.velocity);
				double discriminant = bb * bb - aa * cc;
				double endFactor = (bb - Math.sqrt(discriminant)) / aa;		
				if(contact==null||endFactor<depth) {
					contact = ball.velocity.scaled(endFactor);
					depth = endFactor;		
					indexA = -1;
					indexB = 0;
				}
			}
			else{
				if(Math.abs(startB.dot(ball.velocity.normalized().perpendicular())) <= ball.radius){
					double bb = startB.dot(ball.velocity.normalized());
					double aa = ball.velocity.lengthSquared();
					double rr = Math.sqrt(aa);
					if(bb>=0&&bb<=ball.radius+rr) {
						if(bb*bb<=aa) {
							double endFactor = (bb - Math.sqrt(ball.radiusSquared - startB.dot(ball.velocity.normalized().perpendicular()) * startB.dot(ball.velocity.normalized().perpendicular()))) / rr;
							if(contact==null||endFactor<depth) {
								contact = ball.velocity.scaled(endFactor);
								depth = endFactor;
								indexA = -1;
								indexB = 0;
							}
						}
						else {
							Vector2 dd = curve.start.minus(endA);
							if(dd.lengthSquared()<=ball.radiusSquared) {
								double endFactor = (bb - Math.sqrt(ball.radiusSquared - startB.dot(ball.velocity.normalized().perpendicular()) * startB.dot(ball.velocity.normalized().perpendicular()))) / rr;
								if(contact==null||endFactor<depth) {
									contact = ball.velocity.scaled(endFactor);
									depth = endFactor;
									indexA = -1;
									indexB = 0;
								}
							}
						}
					}
				}
			}
			// End cap: the same test against curve.end, reusing startB and cc.
			startB = curve.end.minus(startA);
			cc = startB.lengthSquared() - ball.radiusSquared;
			if(cc <= 0) {
				double aa = ball.velocity.lengthSquared();
				double bb = startB.dot(ball.velocity);
				double discriminant = bb * bb - aa * cc;
				double endFactor = (bb - Math.sqrt(discriminant)) / aa;		
				if(contact==null||endFactor<depth) {
					contact = ball.velocity.scaled(endFactor);
					depth = endFactor;		
					indexA = -1;
					indexB = 1;
				}
			}
			else{
				if(Math.abs(startB.dot(ball.velocity.normalized().perpendicular())) <= ball.radius){
					double bb = startB.dot(ball.velocity.normalized());
					double aa = ball.velocity.lengthSquared();
					double rr = Math.sqrt(aa);
					if(bb>=0&&bb<=ball.radius+rr) {
						if(bb*bb<=aa) {
							double endFactor = (bb - Math.sqrt(ball.radiusSquared - startB.dot(ball.velocity.normalized().perpendicular()) * startB.dot(ball.velocity.normalized().perpendicular()))) / rr;
							if(contact==null||endFactor<depth) {
								contact = ball.velocity.scaled(endFactor);
								depth = endFactor;
								indexA = -1;
								indexB = 1;
							}
						}
						else {
							Vector2 dd = curve.end.minus(endA);
							if(dd.lengthSquared()<=ball.radiusSquared) {
								double endFactor = (bb - Math.sqrt(ball.radiusSquared - startB.dot(ball.velocity.normalized().perpendicular()) * startB.dot(ball.velocity.normalized().perpendicular()))) / rr;
								if(contact==null||endFactor<depth) {
									contact = ball.velocity.scaled(endFactor);
									depth = endFactor;
									indexA = -1;
									indexB = 1;
								}
							}
						}
					}
				}
			}
		}
		if(contact!=null) {
			result = new PointContact(this);
			result.normal = contact;
			result.depth = depth;
			result.indexA = indexA;
			result.indexB = indexB;
		}
		return result;
	}
	
	/**
	 * Compares only the positions after both bodies move one step: if their centers are then
	 * closer than the summed radii, it returns copies of both velocities with full-step depths,
	 * otherwise null.
	 */
	public PairContact collideBallBall(ParticleBody body1, ParticleBody body2) {
		double minDistance = (body1.radius + body2.radius);
		PairContact result = null;
		Vector2 endA = body1.center.plus(body1.velocity);
		Vector2 endB = body2.center.plus(body2.velocity);
		// endA is a new vector from plus, so subtracting in place leaves body1's center unchanged.
		double distanceSquared = endA.subtractInPlace(endB).lengthSquared();
		if(distanceSquared < minDistance * minDistance) {
			result = new PairContact(this);
			result.normalA = new Vector2(body1.velocity);
			result.depthA = 1.0;
			result.normalB = new Vector2(body2.velocity);
			result.depthB = 1.0;
		}
		return result;
	}	
	
	/**
	 * Returns body1's new velocity after an elastic exchange along the line of current centers,
	 * with mass2 as the mass. The normal part becomes ((m1-m2)*vA + 2*m2*vB)/(m1+m2), where
	 * massProduct holds the sum; it is scaled by damping and the tangential part is added back.
	 * E.g. equal masses with normal speeds 3 and -1 give -1.
	 */
	public Vector2 bounceBallBall(ParticleBody body1, ParticleBody body2, PairContact contact) {
		Vector2 normal = body1.center.minus(body2.center).normalize();
		Vector2 normalVelocityA = normal.scaled(normal.dot(body1.velocity));
		Vector2 paraVelocityA = body1.velocity.minus(normalVelocityA);
		Vector2 normalVelocityB = normal.scaled(normal.dot(body2.velocity));
		double massProduct = body1.mass2 + body2.mass2;
		Vector2 normalFinalA = normalVelocityA.scaled(body1.mass2-body2.mass2).addInPlace(normalVelocityB.scaled(2*body2.mass2)).divideInPlace(massProduct);
		normalFinalA.scaleInPlace(body1.damping);
		normalFinalA.addInPlace(paraVelocityA);
		return normalFinalA;
	}
	
	/**
	 * The contact position is the current center plus the stored displacement, and the normal runs
	 * from the circle's center to it. The tangential part is kept and the normal part is
	 * multiplied by friction. E.g. velocity (0,-5) onto a circle's top with normal (0,1) gives
	 * (0,2).
	 */
	public Vector2 bounceOffCircle(ParticleBody body1, CircleBody body2, PointContact contact) {
		Vector2 normal = body1.center.plus(contact.normal).minus(body2.center).normalize();
		Vector2 normalVelocity = normal.scaled(body1.velocity.dot(normal));
		return body1.velocity.minus(normalVelocity).plus(normalVelocity.scaled(friction));
	}
	
	public Vector2 bounceOffPost(ParticleBody body1, RoundBody body2, PointContact contact) {
		Vector2 normal = body1.center.plus(contact.normal).minus(body2.center).normalize();
		Vector2 normalVelocity = normal.scaled(body1.velocity.dot(normal));
		return body1.velocity.minus(normalVelocity).addInPlace(normalVelocity.scaled(friction));
	}
	
	/**
	 * An edge hit reflects across the edge line, and a vertex hit reflects about the line from the
	 * contact position to that vertex; null is returned when neither index is set.
	 */
	public Vector2 bounceOffPolyline(ParticleBody body1, PolygonBody body2, PointContact contact) {
		Vector2 normal = null;
		if(contact.indexA>=0) {
			int indexA = contact.indexA;
			Vector2 tangent = body2.edgeVectors[indexA];
			Vector2 paraVelocity = tangent.scaled(body1.velocity.dot(tangent));
			// Keeps the part along the edge and multiplies the rest, which is the normal part, by
			// friction; the projection needs a unit edge vector.
			return paraVelocity.plus(body1.velocity.minus(paraVelocity).scaled(friction));
		}
		else if(contact.indexB>=0) {
			int indexB = contact.indexB;
			Vector2 endA = body1.center.plus(contact.normal);
			// This vector points from the ball toward the vertex, opposite to the other bounces,
			// but the sign cancels because the projection uses the normal twice.
			Vector2 normalLine = body2.vertices[indexB].minus(endA);
			normal = normalLine.normalize();
			Vector2 normalVelocity = normal.scaled(body1.velocity.dot(normal));
			return body1.velocity.minus(normalVelocity).addInPlace(normalVelocity.scaled(friction));
		}
		else {
			return normal;
		}
	}
	
	public Vector2 bounceOffPin(ParticleBody body1, AnchorPoint body2, PointContact contact) {
		Vector2 normal = body1.center.plus(contact.normal).minus(body2.anchor).normalize();
		Vector2 normalVelocity = normal.scaled(body1.velocity.dot(normal));
		return body1.velocity.minus(normalVelocity).addInPlace(normalVelocity.scaled(friction));
	}
	
	/**
	 * Interior hits reflect across the segment direction, and cap hits reflect about the line from
	 * that endpoint to the ball; null is returned when no index matches.
	 */
	public Vector2 bounceOffBox(ParticleBody body1, SegmentBody body2, PointContact contact) {
		Vector2 normal = null;
		if(contact.indexA==0) {
			Vector2 tangent = body2.direction;
			Vector2 paraVelocity = tangent.scaled(body1.velocity.dot(tangent));
			return paraVelocity.plus(body1.velocity.minus(paraVelocity).scaled(friction));
		}
		else if(contact.indexB==0) {
			// Cap normals use the current center, not the center plus contact.normal.
			normal = body1.center.minus(body2.start).normalize();
			Vector2 normalVelocity = normal.scaled(body1.velocity.dot(normal));
			return body1.velocity.minus(normalVelocity).addInPlace(normalVelocity.scaled(friction));
		}
		else if(contact.indexB==1){
			normal = body1.center.minus(body2.end).normalize();
			Vector2 normalVelocity = normal.scaled(body1.velocity.dot(normal));
			return body1.velocity.minus(normalVelocity).addInPlace(normalVelocity.scaled(friction));
		}
		else {
			return normal;
		}
	}

	/**
	 * Handles only ball-ball pairs: it returns body1's new velocity from bounceBallBall, and null
	 * for any other pairing.
	 */
	@Override
	protected Vector2 computePairImpulse(DynamicBody body1, DynamicBody body2, PairContact contact) {
		if(body1.shapeType==258&&body2.shapeType==258) {
			return bounceBallBall((ParticleBody) body1, (ParticleBody) body2, contact);
		}
		return null;
	}

	/**
	 * Dispatches on body2's type when body1 is a ball; the types are exclusive, so at most one
	 * branch runs. Types 0, 5 and 7 and a non-ball body1 yield null.
	 */
	@Override
	protected Vector2 computeBodyImpulse(DynamicBody body1, Body body2, PointContact contact) {
		Vector2 impulse = null;
		if(body1.shapeType==258) {
			if(body2.shapeType==3) {
				impulse = bounceOffBox((ParticleBody) body1, (SegmentBody) body2, contact);
			}
			if(body2.shapeType==6) {
				impulse = bounceOffPolyline((ParticleBody) body1, (PolygonBody) body2, contact);
			}
			if(body2.shapeType==8) {
				impulse = bounceOffPost((ParticleBody) body1, (RoundBody) body2, contact);
			}
			if(body2.shapeType==1) {
				impulse = bounceOffCircle((ParticleBody) body1, (CircleBody) body2, contact);
			}
			if(body2.shapeType==4) {
				impulse = bounceOffPin((ParticleBody) body1, (AnchorPoint) body2, contact);
			}
		}
		return impulse;
	}
	
	// Applies field accelerations to the ball; never reports a collision.
	@Override
	protected boolean collidesWith(DynamicBody body1, Body body2) {
		if(body1.shapeType==258&&body2.shapeType==0) {
			body1.accelerate(((FixedPoint) body2).position);
		}
		if(body1.shapeType==258&&body2.shapeType==5) {
			// Attraction toward the body's center applies only while the ball's center is inside
			// its radius.
			Vector2 toMassCenter = ((FixedCircleBody) body2).center.minus(((ParticleBody) body1).center);
			double distance2 = toMassCenter.lengthSquared();
			// distance2 > 0 excludes the exact center, where normalizing would divide by zero.
			if(distance2 > 0 && distance2 < ((FixedCircleBody) body2).radiusSquared) {	
				// The magnitude is the ball's mass2 times the body's mass over the squared
				// distance; e.g. mass2 1, mass 8 and distance 2 give 8/4 = 2.
				Vector2 endacceleration = toMassCenter.normalized().scaled(((ParticleBody) body1).mass2 * ((FixedCircleBody) body2).mass).divided(distance2);
				body1.accelerate(endacceleration);		
			}
		}
		return false;
	}
	
	/**
	 * True when any listed pairing, in either argument order, gets a contact from its collide
	 * method. The checks are independent, so a later match only sets the flag again. LinkBody
	 * (type 7) is included here although the contact finders omit it.
	 */
	@Override
	protected boolean canCollide(Body body1, Body body2) {
		boolean canCollide = false;
		if(body1.shapeType==258&&body2.shapeType==3
				&&collideBallBox((ParticleBody) body1,(SegmentBody) body2)!=null) {
			canCollide = true;
		}
		if(body1.shapeType==3&&body2.shapeType==258
				&&collideBallBox((ParticleBody) body2,(SegmentBody) body1)!=null) {
			canCollide = true;
		}
		if(body1.shapeType==258&&body2.shapeType==6
				&&collideBallPolyline((ParticleBody) body1,(PolygonBody) body2)!=null) {
			canCollide = true;
		}
		if(body1.shapeType==6&&body2.shapeType==258
				&&collideBallPolyline((ParticleBody) body2,(PolygonBody) body1)!=null) {
			canCollide = true;
		}
		if(body1.shapeType==258&&body2.shapeType==258
				&&collideBallBall((ParticleBody) body1,(ParticleBody) body2)!=null) {
			canCollide = true;
		}
		if(body1.shapeType==258&&body2.shapeType==8
			&&collideBallPost((ParticleBody) body1,(RoundBody) body2)!=null) {
			canCollide = true;
		}	
		if(body1.shapeType==8&&body2.shapeType==258
				&&collideBallPost((ParticleBody) body2,(RoundBody) body1)!=null) {
				canCollide = true;
			}	
		if(body1.shapeType==258&&body2.shapeType==1
				&&collideBallCircle((ParticleBody) body1,(CircleBody) body2)!=null) {
				canCollide = true;
			}
		if(body1.shapeType==1&&body2.shapeType==258
						&&collideBallCircle((ParticleBody) body2,(CircleBody) body1)!=null) {
				canCollide = true;
			}	
		if(body1.shapeType==258&&body2.shapeType==4
				&&collideBallPin((ParticleBody) body1,(AnchorPoint) body2)!=null) {
				canCollide = true;
			}	
		if(body1.shapeType==4&&body2.shapeType==258
				&&collideBallPin((ParticleBody) body2,(AnchorPoint) body1)!=null) {
				canCollide = true;
			}	
		if(body1.shapeType==258&&body2.shapeType==7
				&&collideBallSegment((ParticleBody) body1,(LinkBody) body2)!=null) {
				canCollide = true;
			}	
		if(body1.shapeType==7&&body2.shapeType==258
				&&collideBallSegment((ParticleBody) body2,(LinkBody) body1)!=null) {
				canCollide = true;
			}
		return canCollide;
	}

	/**
	 * The ball must be body1; returns the matching swept contact, or null for unlisted types
	 * including 7.
	 */
	@Override
	protected PointContact findPointContact(DynamicBody body1, Body body2) {
		PointContact contact = null;
		if(body1.shapeType==258) {
			if(body2.shapeType==3) {
				contact = collideBallBox((ParticleBody) body1, (SegmentBody) body2);
			}
			if(body2.shapeType==6) {
				contact = collideBallPolyline((ParticleBody) body1, (PolygonBody) body2);
			}
			if(body2.shapeType==8) {
				contact = collideBallPost((ParticleBody) body1, (RoundBody) body2);
			}
			if(body2.shapeType==1) {
				contact = collideBallCircle((ParticleBody) body1, (CircleBody) body2);
			}
			if(body2.shapeType==4) {
				contact = collideBallPin((ParticleBody) body1, (AnchorPoint) body2);
			}
		}
		return contact;
	}

	/**
	 * Only ball-ball pairs yield a PairContact.
	 */
	@Override
	protected PairContact findPairContact(DynamicBody body1, Body body2) {
		if(body1.shapeType==258&&body2.shapeType==258) {
			return collideBallBall((ParticleBody) body1, (ParticleBody) body2);
		}
		return null;
	}

}
