package com.garnorio.drawing;

import java.util.ArrayList;

abstract class PhysicsWorld {
	protected ArrayList<DynamicBody> dynamicBodies = new ArrayList<DynamicBody>();
	protected ArrayList<Body> staticBodies = new ArrayList<Body>();
	protected ArrayList<DynamicBody> kinematicBodies = new ArrayList<DynamicBody>();
	private int nextIndex = 0;
	// cache arrays and indexed data
	DynamicBody[] dynamicArray = new DynamicBody[0], kinematicArray = new DynamicBody[0];
	Body[] staticArray = new Body[0];
	PairContact[][] pairContacts;
	PointContact[][] pointContacts;
	/**
	 * Counts start at -1 so the first step always builds the cache arrays, even for empty lists.
	 */
	int dynamicCount = -1, staticCount = -1, kinematicCount = -1;
	boolean[] wasActive, isActive;

	/** clear all elements from bodies lists */
	public void clear() {
		synchronized (this) {
			staticBodies.clear();
			dynamicBodies.clear();
			kinematicBodies.clear();
		}
	}

	/** compute physics steps */
	public void step(int preferredSteps, int milliseconds) {
		synchronized (this) {
			// check status
			boolean resizeDynamics = false, resizeStatics = false, resizeKinematics = false;
			final int oldKinematicCount = kinematicCount;
			if (dynamicCount != dynamicBodies.size()) {
				dynamicCount = dynamicBodies.size();
				resizeDynamics = true;
			}
			if (staticCount != staticBodies.size()) {
				staticCount = staticBodies.size();
				resizeStatics = true;
			}
			if (kinematicCount != kinematicBodies.size()) {
				kinematicCount = kinematicBodies.size();
				resizeKinematics = true;
			}
			// update cache arrays and indexed data
			// check change in cache arrays
			if (resizeDynamics) {
				// Sized exactly to the list so toArray fills it in place without a trailing null.
				dynamicArray = new DynamicBody[dynamicCount];
				wasActive = new boolean[dynamicCount];
				isActive = new boolean[dynamicCount];
				pairContacts = new PairContact[dynamicCount][dynamicCount];
			}
			if (resizeDynamics || resizeStatics)
				pointContacts = new PointContact[dynamicCount][staticCount];
			if (resizeStatics)
				staticArray = new Body[staticCount];
			// Kinematic arrays keep 50 spare slots. Shrinking nulls stale entries, and loops stop
			// at kinematicCount rather than the array length.
			if (resizeKinematics)
				if (kinematicCount > kinematicArray.length)
					kinematicArray = new DynamicBody[kinematicCount + 50];
				else for (int i = kinematicCount; i < oldKinematicCount; i++)
					kinematicArray[i] = null;
			dynamicBodies.toArray(dynamicArray);
			staticBodies.toArray(staticArray);
			kinematicBodies.toArray(kinematicArray);
			// reset contacts for new step
			for (int i = 0; i < dynamicArray.length; i++)
				dynamicArray[i].contacts.clear();
			for (int i = 0; i < staticArray.length; i++)
				staticArray[i].contacts.clear();
			// run the requested number of steps
			for (int step = 0, k, d, j, s; step < preferredSteps; step++) {
				// test moving bodies against static bodies
				for (k = 0; k < kinematicCount; k++)
					for (s = 0; s < staticArray.length; s++)
						if (kinematicArray[k].active && staticArray[s].active)
							collidesWith(kinematicArray[k], staticArray[s]);
				for (d = 0; d < dynamicArray.length; d++)
					for (s = 0; s < staticArray.length; s++)
						if (dynamicArray[d].active && staticArray[s].active)
							collidesWith(dynamicArray[d], staticArray[s]);
				// step through to refining contacts based on new velocities
				final int velocitySteps = 20;
				// All bodies start active. Each later pass revisits only bodies whose velocity
				// changed in the pass before, so once nothing changes, later passes test nothing.
				for (d = 0; d < dynamicArray.length; d++)
					isActive[d] = true;
				for (int refine = 0; refine < velocitySteps; refine++) {
					for (d = 0; d < dynamicArray.length; d++) {
						wasActive[d] = isActive[d];
						isActive[d] = false;
					}
					// refine movement with dynamic to static body contacts
					for (d = 0; d < dynamicArray.length; d++)
						if (wasActive[d])
							for (s = 0; s < staticArray.length; s++) {
								final PointContact contact =
										findPointContact(dynamicArray[d], staticArray[s]);
								if (contact != null) {
									// The contact is recorded even when a body is inactive, but
									// the velocity only changes when both are active.
									if (dynamicArray[d].active && staticArray[s].active) {
										pointContacts[d][s] = contact;
										dynamicArray[d].velocity = computeBodyImpulse(
												dynamicArray[d], staticArray[s], pointContacts[d][s]);
										isActive[d] = true;
									}
									if (!staticArray[s].contacts.contains(dynamicArray[d]))
										staticArray[s].contacts.add(dynamicArray[d]);
									if (!dynamicArray[d].contacts.contains(staticArray[s]))
										dynamicArray[d].contacts.add(staticArray[s]);
								}
							}
					// refine movement with dynamic to dynamic body contacts
					for (d = 0; d < dynamicArray.length; d++)
						for (j = d + 1; j < dynamicArray.length; j++)
							if (wasActive[d] || wasActive[j]) {
								final PairContact contact =
										findPairContact(dynamicArray[d], dynamicArray[j]);
								if (contact != null) {
									if (dynamicArray[d].active && dynamicArray[j].active) {
										pairContacts[d][j] = contact;
										// the second body's impulse uses the contact seen from its side
										final Vector2 vel1 = computePairImpulse(dynamicArray[d],
												dynamicArray[j], pairContacts[d][j]);
										// Swaps sides A and B so the second body sees depth and
										// normal from its own side.
										final PairContact inversePairContact =
												new PairContact(this);
										inversePairContact.depthA = pairContacts[d][j].depthB;
										inversePairContact.normalA = pairContacts[d][j].normalB;
										inversePairContact.depthB = pairContacts[d][j].depthA;
										inversePairContact.normalB = pairContacts[d][j].normalA;
										Vector2 vel2 = computePairImpulse(dynamicArray[j],
												dynamicArray[d], inversePairContact);
										dynamicArray[d].velocity = vel1;
										isActive[d] = true;
										dynamicArray[j].velocity = vel2;
										isActive[j] = true;
									}
									if (!dynamicArray[d].contacts.contains(dynamicArray[j]))
										dynamicArray[d].contacts.add(dynamicArray[j]);
									if (!dynamicArray[j].contacts.contains(dynamicArray[d]))
										dynamicArray[j].contacts.add(dynamicArray[d]);
								}
							}
				}
				// move objects through space
				for (k = 0; k < kinematicCount; k++)
					if (kinematicArray[k].active)
						kinematicArray[k].translate(kinematicArray[k].velocity);
				for (d = 0; d < dynamicArray.length; d++)
					if (dynamicArray[d].active)
						dynamicArray[d].translate(dynamicArray[d].velocity);
			}
		}
	}

	public void addDynamicBody(DynamicBody dynamicBody) {
		synchronized (this) {
			// A single counter serves all three lists, so indexes are unique across kinds and
			// never reused.
			dynamicBody.index = nextIndex++;
			dynamicBodies.add(dynamicBody);
		}
	}

	public void addStaticBody(Body staticBody) {
		synchronized (this) {
			staticBody.index = nextIndex++;
			staticBodies.add(staticBody);
		}
	}

	/**
	 * Rebuilds the contact list of a body from all bodies it can collide with.
	 * @param body the body whose contacts are rebuilt
	 * @param moving when true only active bodies are considered
	 */
	public void updateNeighbors(Body body, boolean moving) {
		// Kinematic bodies are never added as neighbours, and the body never lists itself.
		synchronized (this) {
			body.contacts.clear();
			for (int i = 0; i < dynamicBodies.size(); i++)
				if (body != dynamicBodies.get(i) && (dynamicBodies.get(i).active || !moving))
					if (canCollide(body, dynamicBodies.get(i)))
						body.contacts.add(dynamicBodies.get(i));
			for (int i = 0; i < staticBodies.size(); i++)
				if (body != staticBodies.get(i) && (staticBodies.get(i).active || !moving))
					if (canCollide(body, staticBodies.get(i)))
						body.contacts.add(staticBodies.get(i));
		}
	}

	/**
	 * @param obj1 {@link Body} to test for collision
	 * @param obj2 {@link Body} to test for collision
	 * @return true when the two bodies can collide
	 */
	protected abstract boolean canCollide(Body obj1, Body obj2);

	/**
	 * @param obj1 dynamic {@link Body} to test for intersection
	 * @param obj2 {@link Body} to test for intersection
	 * @return boolean true when the movement of obj1 will result in a collision
	 */
	protected abstract boolean collidesWith(DynamicBody obj1, Body obj2);

	/**
	 * @param obj1 dynamic {@link Body} to compute point impact
	 * @param obj2 {@link Body} to compute point impact
	 * @param contact point contact
	 * @return {@link Vector2} impulse from collision
	 */
	protected abstract Vector2 computeBodyImpulse(DynamicBody obj1, Body obj2,
			PointContact contact);

	/**
	 * @param obj1 dynamic {@link DynamicBody} to compute pair impact
	 * @param obj2 dynamic {@link DynamicBody} to compute pair impact
	 * @param contact pair contact information
	 * @return {@link Vector2} impulse from collision
	 */
	protected abstract Vector2 computePairImpulse(DynamicBody obj1, DynamicBody obj2,
			PairContact contact);

	/**
	 * @param dynamicBody dynamic {@link Body}
	 * @param staticBody static {@link Body}
	 * @return point contact information or {@code null} when no contact
	 */
	protected abstract PointContact findPointContact(DynamicBody dynamicBody,
			Body staticBody);

	/**
	 * @param dynamicBody1 dynamic {@link DynamicBody}
	 * @param dynamicBody2 other {@link Body}
	 * @return pair contact information or {@code null} when no contact
	 */
	protected abstract PairContact findPairContact(DynamicBody dynamicBody1,
			Body dynamicBody2);

	/** @return the maximum velocity of any object */
	public double maxVelocity() {
		// Returns 0 when there are no dynamic bodies.
		double maxVelocity = 0;
		for (int i = 0; i < dynamicBodies.size(); i++) {
			final double velocity = dynamicBodies.get(i).velocity.length();
			maxVelocity = maxVelocity < velocity ? velocity : maxVelocity;
		}
		return maxVelocity;
	}

	/** remove object from physical world */
	public void removeDynamicBody(DynamicBody obj) {
		synchronized (this) {
			// The index is reset to -1 only if the body was in the list.
			if (dynamicBodies.remove(obj))
				obj.index = -1;
		}
	}

	/** remove object from physical world */
	public void removeStaticBody(Body obj) {
		synchronized (this) {
			if (staticBodies.remove(obj))
				obj.index = -1;
		}
	}

	public void addKinematicBody(DynamicBody kinematicBody) {
		synchronized (this) {
			kinematicBody.index = nextIndex++;
			kinematicBodies.add(kinematicBody);
		}
	}

	public void removeKinematicBody(DynamicBody kinematicBody) {
		synchronized (this) {
			if (kinematicBodies.remove(kinematicBody))
				kinematicBody.index = -1;
		}
	}
}
